package com.belvario.main.base

import android.os.Bundle

/** The screens' base in the form MainActivity uses: initView() first, then initData(state). */
abstract class BaseActivity2 : com.home.entry.base.BaseActivity2() {
    private var savedState: Bundle? = null

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    override fun initView(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        initView()
    }

    override fun initData() = initData(savedState)
}
