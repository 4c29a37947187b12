package com.buswidget.provider

import android.appwidget.AppWidgetProvider
import android.content.Context
import app.util.common.CachePathBuilder

/**
 * The home-screen widget of storage figures; MainActivity.updateWidget fills it. Once one is
 * placed, "isCreateWg" is set: the app stops offering it and starts refreshing it.
 */
class WidgetProvider : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
        CachePathBuilder.putBoolean("isCreateWg", true)
    }
}
