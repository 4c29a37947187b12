package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.helper.dialog.DialogHelper
import com.fh.bus.arrive.R

/**
 * Asks for access to all files (type as in PermissionDialog); its confirm button hands over to the
 * listener, which opens the system setting.
 */
class StorageAccessDialog(activity: Activity, var type: Int) : BaseDialog(activity) {
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirm(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_storage_access

    override fun setupViews() {
        DialogHelper.bindClick(findViewById<TextView>(R.id.storage_access_confirm)) {
            listener?.onConfirm()
            dismiss()
        }
        DialogHelper.bindClick(findViewById<TextView>(R.id.storage_access_cancel)) {
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.80f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
