/*
 * Gives the tools tab a store alias, title-bar fitting and click binding, each handed straight to
 * the common utilities.
 */
package core.common.util

import android.app.Activity
import android.view.View
import app.common.util.LayoutHelper

typealias CachePathBuilder = app.util.common.CachePathBuilder

/** Fits the tools tab's title bar below the status bar. */
object BannerLoader {
    fun load(activity: Activity, titleBar: View) = LayoutHelper.setup(activity, titleBar)
}

/**
 * Takes the same listener type as ClickHelper in common.util.helper and calls the same common
 * onClick.
 */
object ViewClickBinder {
    interface OnClickCallback : app.common.util.ClickHelper.OnClickListener

    fun bind(view: View, listener: OnClickCallback) = app.common.util.ClickHelper.onClick(view, listener)
}
