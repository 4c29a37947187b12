package app.module.DeviceGuard.notebook

import android.app.Activity
import android.app.AlertDialog

/** Asks before a notebook is deleted; the listener hears only the delete button. */
class DeleteConfirmDialog(activity: Activity) : AlertDialog(activity) {
    interface OnDeleteListener {
        fun delete()
    }

    private var listener: OnDeleteListener? = null

    init {
        setMessage("删除后无法恢复，确定删除这条云签吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "删除") { _, _ -> listener?.delete() }
    }

    fun setListener(listener: OnDeleteListener) {
        this.listener = listener
    }
}
