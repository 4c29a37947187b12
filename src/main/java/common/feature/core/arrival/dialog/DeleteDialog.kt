/*
 * A BaseDialog at 80% of the width with no enter or exit animation. Confirm calls the listener's
 * delete and then closes; cancel only closes.
 */
package common.feature.core.arrival.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.helper.dialog.DialogHelper
import app.ui.dialog.BaseDialog
import com.fh.bus.arrive.R

/**
 * Asks before an entry (an arrival day, a notebook) is deleted; confirm hands over to the listener.
 */
open class DeleteDialog(activity: Activity) : BaseDialog(activity) {
    private var listener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun delete()
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_arrival_delete

    override fun setupViews() {
        DialogHelper.bindClick(findViewById<TextView>(R.id.arrival_delete_confirm)) {
            // delete runs before dismiss, so the listener acts while the dialog is still showing.
            // Without a listener, confirm only closes the dialog.
            listener?.delete()
            dismiss()
        }
        DialogHelper.bindClick(findViewById<TextView>(R.id.arrival_delete_cancel)) {
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.80f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
