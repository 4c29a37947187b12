package com.galrovio.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * A tab of the main screen: shows getLayoutId(), then, with its view made, takes its view model,
 * sets up the page, observes the view model and loads the page's data, in that order.
 */
abstract class BaseMvpFragment<VM : ViewModel> : Fragment() {
    protected lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initPage()

    abstract fun observeViewModel()

    abstract fun loadWeatherPlaceholder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initPage()
        observeViewModel()
        loadWeatherPlaceholder()
    }
}
