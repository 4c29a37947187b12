package com.home.entry.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The screens' base: shows getLayoutId(), then runs initView and initData. The other
 * BaseActivity2 names of the same shape are this class.
 */
abstract class BaseActivity2 : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
