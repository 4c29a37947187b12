package com.galrovio.application

import android.content.Context

/**
 * The Application class the manifest names; it is also com.appbase.core.App.
 */
class App : com.appbase.core.App() {
    fun initAppServices() {
    }

    companion object {
        fun getAppContext(): Context = com.appbase.core.App.instance
    }
}
