/*
 * Re-exports the key-value store, toast, click and window helpers under this package's names, and
 * converts dp to pixels.
 */
package app.util.core

import android.app.Activity
import android.util.TypedValue
import android.view.View
import app.common.util.LayoutHelper
import app.util.common.ToastUtil
import com.appbase.core.App

typealias CachePathBuilder = app.util.common.CachePathBuilder

/**
 * Both members show the same short toast.
 */
object ToastHelper {
    fun showMessage(message: String?) = ToastUtil.showToast(message)

    fun show(message: String?) = ToastUtil.showToast(message)
}

object ClickHelper {
    interface OnClickListener : app.common.util.ClickHelper.OnClickListener

    fun setOnClick(view: View, listener: OnClickListener) = app.common.util.ClickHelper.onClick(view, listener)
}

object WindowHelper {
    fun applyTo(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)

    /**
     * Keeps the status bar shown, since fullscreen defaults to false.
     */
    fun setup(activity: Activity) = LayoutHelper.setupWindow(activity)
}

/**
 * For example, at density 2.75, 16 dp gives 44 px; toInt drops the fraction, so 10 dp gives 27.5
 * and then 27.
 */
object DensityHelper {
    /** [dp] in whole pixels of this screen. */
    fun dp(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.instance.resources.displayMetrics).toInt()
}
