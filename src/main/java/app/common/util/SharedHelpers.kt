package app.common.util

import android.app.Activity
import android.view.View
import app.helper.dialog.setClick
import com.appbase.core.App
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

// The app's shared helpers under this package's names. The layout and window helpers are written
// here once; their other names forward to LayoutHelper.

typealias CachePathBuilder = app.util.common.CachePathBuilder

object ToastUtil {
    fun show(message: String?) = app.util.common.ToastUtil.showToast(message)
}

fun toast(message: String?) = app.util.common.ToastUtil.showToast(message)

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun onClick(view: View, listener: OnClickListener) = view.setClick { listener.onClick() }
}

object LayoutHelper {
    /** Pads [titleBar] by the status bar's height, so that it sits below the bar. */
    fun setup(activity: Activity, titleBar: View) = ImmersionBar.setTitleBar(activity, titleBar)

    /** Lays the screen under a transparent status bar with dark icons; [fullscreen] hides the bar. */
    fun setupWindow(activity: Activity, fullscreen: Boolean = false) =
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true)
            .hideBar(if (fullscreen) BarHide.FLAG_HIDE_STATUS_BAR else BarHide.FLAG_SHOW_BAR).init()
}

object StatusBarUtil {
    fun fitTitleBar(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)

    fun setStatusBar(activity: Activity) = LayoutHelper.setupWindow(activity)
}

object AppInfo {
    fun getVersionName(): String =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName ?: ""

    fun getAppName(): String = App.instance.applicationInfo.loadLabel(App.instance.packageManager).toString()
}
