/*
 * Re-exports the key-value store, toast, title-bar and click helpers under this package's names.
 * OnSingleClickListener adapts setClick's lambda to an interface callback.
 */
package app.util.DeviceGuard

import android.app.Activity
import android.view.View
import app.helper.dialog.setClick

typealias CachePathBuilder = app.util.common.CachePathBuilder

typealias ToastHelper = app.util.common.ToastUtil

object LayoutHelper {
    fun install(activity: Activity, titleBar: View) = app.common.util.LayoutHelper.setup(activity, titleBar)
}

object ViewClickHelper {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun addSingleClick(view: View, listener: OnSingleClickListener) = view.setClick { listener.onSingleClick() }
}
