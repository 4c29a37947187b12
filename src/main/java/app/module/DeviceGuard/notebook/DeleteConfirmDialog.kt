package app.module.DeviceGuard.notebook

import android.app.Activity
import common.feature.core.arrival.dialog.DeleteDialog

/** The app's delete prompt under the names the notebook editor uses. */
class DeleteConfirmDialog(activity: Activity) : DeleteDialog(activity) {
    interface OnDeleteListener : DeleteDialog.OnDeleteListener

    fun setListener(listener: OnDeleteListener) = setOnDeleteListener(listener)
}
