package com.syderia.module.base

import android.os.Bundle

/**
 * The screens' base for screens that set themselves up in initLogic instead of initView.
 */
abstract class BaseActivity2 : com.home.entry.base.BaseActivity2() {
    abstract fun initLogic(savedInstanceState: Bundle?)

    final override fun initView(savedInstanceState: Bundle?) = initLogic(savedInstanceState)
}
