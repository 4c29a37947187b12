package com.appbase.core

import android.app.Application
import android.content.Context

/**
 * The app's Application; the manifest names its subclass com.galrovio.application.App, and every
 * other App name of the app is this class, so all of them reach the one instance.
 */
open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getAppContext(): Context = this

    fun appContext(): Context = this

    fun initCore() {
    }

    fun initAdSdk() {
    }

    companion object {
        lateinit var instance: App

        fun context(): Context = instance

        fun getContext(): Context = instance
    }
}
