/*
 * Names shared helpers under this package: aliases for the key-value store and app info, plus
 * small objects that forward toasts, click listeners and title-bar fitting to the common
 * utilities. These objects keep no state of their own.
 */
package common.util.helper

import android.app.Activity
import android.view.View
import app.common.util.LayoutHelper
import app.util.common.ToastUtil

/**
 * CachePathBuilder and SpUtil name the same store, so values written under one name can be read
 * under the other.
 */
typealias CachePathBuilder = app.util.common.CachePathBuilder

typealias SpUtil = app.util.common.CachePathBuilder

typealias AppInfo = app.common.util.AppInfo

object ToastHelper {
    /**
     * Info and error both go through ToastUtil.showToast, so they look the same on screen.
     */
    fun showInfo(message: String?) = ToastUtil.showToast(message)

    fun showError(message: String?) = ToastUtil.showToast(message)
}

object ClickHelper {
    /**
     * Implementing OnClick means implementing the common ClickHelper's listener, so either name
     * can be passed where that listener is expected.
     */
    interface OnClick : app.common.util.ClickHelper.OnClickListener

    fun setOnClick(view: View, listener: OnClick) = app.common.util.ClickHelper.onClick(view, listener)
}

/**
 * Same shape as ClickHelper and forwards to the same common onClick.
 */
object ViewClickHelper {
    interface OnClick : app.common.util.ClickHelper.OnClickListener

    fun setOnClick(view: View, listener: OnClick) = app.common.util.ClickHelper.onClick(view, listener)
}

/** Fits the home tab's top bar below the status bar. */
object ContentLoader {
    /**
     * This and ArrivalHelper.attach both call LayoutHelper.setup, so the two tabs' bars are fitted
     * the same way.
     */
    fun load(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)
}

/** Fits the arrival tab's title bar below the status bar. */
object ArrivalHelper {
    fun attach(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)
}
