package com.app.main.base

/**
 * A screen that shows getLayoutResId(), then runs initView and loadData (the screens' base under
 * this package's member names).
 */
abstract class BaseActivity2 : com.home.entry.base.BaseActivity2() {
    abstract fun getLayoutResId(): Int

    abstract fun loadData()

    override fun getLayoutId(): Int = getLayoutResId()

    override fun initData() = loadData()
}
