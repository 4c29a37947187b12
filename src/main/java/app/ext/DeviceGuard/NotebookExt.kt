package app.ext.DeviceGuard

import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import app.helper.dialog.getNotebookId
import app.helper.dialog.loadNativeAd
import app.helper.dialog.saveNotebookId

/** Asks the user to confirm saving; [onConfirm] runs only on yes. */
fun confirm(activity: Activity, onConfirm: () -> Unit) {
    AlertDialog.Builder(activity)
        .setMessage("确定保存这条云签吗？")
        .setNegativeButton("取消", null)
        .setPositiveButton("保存") { _, _ -> onConfirm() }
        .show()
}

/** The highest order a notebook has been given (kept on the device, 0 before the first). */
fun maxOrder(): Int = getNotebookId()

/** Records [order] as given, so later notebooks get higher ones. */
fun updateOrder(order: Int) {
    if (order > maxOrder()) saveNotebookId(order)
}

/** Runs [block] unless [activity] is finishing or gone. */
fun runIfAlive(activity: Activity, block: () -> Unit) {
    if (!activity.isFinishing && !activity.isDestroyed) block()
}

/** A native-ad slot in [frame]. */
fun Activity.setupLayout(frame: ViewGroup) = loadNativeAd(frame)
