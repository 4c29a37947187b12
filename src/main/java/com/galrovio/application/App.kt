package com.galrovio.application

import android.content.Context

/**
 * The Application class the manifest names; it is also com.appbase.core.App.
 */
class App : com.appbase.core.App() {
    /** The app's services live in the DI container: starts it if it is not running yet. */
    fun initAppServices() = initCore()

    companion object {
        fun getAppContext(): Context = com.appbase.core.App.instance
    }
}
