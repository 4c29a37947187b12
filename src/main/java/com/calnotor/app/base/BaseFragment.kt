/*
 * Base for fragments that inflate a fixed layout and then set themselves up in two steps, views
 * first and data second, each time the view is created.
 */
package com.calnotor.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Shows layoutId, then runs initView and initData once the view exists.
 */
abstract class BaseFragment : Fragment() {
    abstract val layoutId: Int

    abstract fun initView()

    abstract fun initData()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
