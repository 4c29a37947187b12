package com.mireria.app.base

/** The junk screens' base: once the views are set up, the screen's scan animation runs. */
abstract class BaseActivity2 : com.home.entry.base.BaseActivity2() {
    abstract fun runScanAnimation()

    override fun initData() = runScanAnimation()
}
