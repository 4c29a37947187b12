/*
 * Sets an empty FrameLayout as the dialog's content in onCreate and lets loadNativeAd fill it, so
 * the ad is requested when the dialog is first shown.
 */
package common.dialog.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import app.helper.dialog.loadNativeAd

/** A native-ad slot in a dialog; back or a tap outside closes it. */
class AdDialog(private val activity: Activity) : Dialog(activity) {
    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * The listener is wrapped in the platform dismiss listener, so it runs however the dialog
     * closes.
     */
    fun setOnDismissListener(listener: OnDismissListener) = setOnDismissListener { listener.onDismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(activity)
        setContentView(frame)
        setCanceledOnTouchOutside(true)
        activity.loadNativeAd(frame)
    }
}
