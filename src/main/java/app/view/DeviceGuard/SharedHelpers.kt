/*
 * Routes title-bar, fullscreen and click setup to app.common.util under this package's names.
 */
package app.view.DeviceGuard

import android.app.Activity
import android.view.View

object LayoutHelper {
    fun applyInsets(activity: Activity, titleBar: View) = app.common.util.LayoutHelper.setup(activity, titleBar)

    /**
     * true hides the status bar; false keeps it shown. Both keep the transparent bar with dark
     * icons.
     */
    fun setFullscreen(activity: Activity, fullscreen: Boolean) =
        app.common.util.LayoutHelper.setupWindow(activity, fullscreen)
}

object ClickHelper {
    interface OnClickCallback : app.common.util.ClickHelper.OnClickListener

    fun bindClick(view: View, listener: OnClickCallback) = app.common.util.ClickHelper.onClick(view, listener)
}
