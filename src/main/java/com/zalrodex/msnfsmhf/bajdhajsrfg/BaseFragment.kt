package com.zalrodex.msnfsmhf.bajdhajsrfg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A tab that shows getLayoutId(); once its view exists it runs initView, then onRefresh to load
 * its content.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun onRefresh() {
    }

    /** Forgets views the subclass has looked up; they belong to the destroyed view. */
    open fun clearFindViewByIdCache() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onRefresh()
    }
}
