package common.dialog.core

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The notice shown before the first use with ads on: agree to go on, or close it for now. */
class WarnDialog(context: Context) : AlertDialog(context) {
    abstract class OnAgreeListener {
        abstract fun onAgree()

        abstract fun close()
    }

    private var listener: OnAgreeListener? = null

    init {
        setTitle("温馨提示")
        setMessage("本应用的部分功能由广告支持，观看一段视频后即可继续使用全部功能。")
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> listener?.onAgree() }
        setButton(BUTTON_NEGATIVE, "关闭") { _, _ -> listener?.close() }
    }

    fun setListener(listener: OnAgreeListener) {
        this.listener = listener
    }
}
