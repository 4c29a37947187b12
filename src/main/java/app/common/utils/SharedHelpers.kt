/*
 * Re-exports the shared toast, click and layout helpers of app.common.util under this package's
 * names; each member forwards to them unchanged.
 */
package app.common.utils

import android.app.Activity
import android.view.View
import app.common.util.LayoutHelper

typealias ToastHelper = app.util.common.ToastUtil

object ViewClickHelper {
    interface OnViewClickListener : app.common.util.ClickHelper.OnClickListener

    fun bind(view: View, listener: OnViewClickListener) = app.common.util.ClickHelper.onClick(view, listener)
}

object LayoutUtils {
    fun attachLayout(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)

    /**
     * Keeps the status bar shown, since the fullscreen argument is left at false.
     */
    fun setupWindow(activity: Activity) = LayoutHelper.setupWindow(activity)
}
