package com.appbase.core

import android.app.Application
import android.content.Context
import app.di.module.applicationModule
import com.androidx.provider.callback.ClassifyListener
import com.androidx.provider.tools.LuckResult
import app.di.module.definedModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application; the manifest names its subclass com.galrovio.application.App, and every
 * other App name of the app is this class, so all of them reach the one instance.
 */
open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        initCore()
    }

    // Called only where the process is emulated (tests): the container ends with this instance.
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    fun getAppContext(): Context = this

    fun appContext(): Context = this

    /** Starts the DI container with every module of app.di.module, once. */
    fun initCore() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(applicationModule)
                definedModule().loadInto(koin)
            }
        }
    }

    /** Starts the ad SDK (its stand-in here); the splash waits for its own start call. */
    fun initAdSdk() {
        LuckResult.init(this, object : ClassifyListener {
            override fun success() {}

            override fun error(str: String) {}
        })
    }

    companion object {
        lateinit var instance: App

        fun context(): Context = instance

        fun getContext(): Context = instance
    }
}
