package app.widget.common.base.view.popup

import android.app.Activity

typealias PermissionDialog = app.ui.dialog.PermissionDialog

/** The permission explanation; [type] is one of app.ui.dialog.PermissionDialog's codes, as text. */
fun PermissionDialog(activity: Activity, type: String): PermissionDialog =
    PermissionDialog(activity, type.toInt())
