package com.galrovio.main.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * A screen with a view model: shows layoutId, makes the view model, then runs initViews,
 * setupView and observeViewModel.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    abstract val layoutId: Int

    lateinit var viewModel: VM
        private set

    abstract fun initViews()

    abstract fun setupView(savedInstanceState: Bundle?)

    abstract fun observeViewModel()

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        viewModel = createViewModel()
        initViews()
        setupView(savedInstanceState)
        observeViewModel()
    }
}
