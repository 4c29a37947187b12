/*
 * Lists the city names from a string resource. A tap stores the code at the same index through
 * CityManager.setCityCode, returns RESULT_OK and finishes.
 */
package com.zalrodex.msnfsmhf.busstation

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import com.home.entry.base.BaseActivity2
import common.bus.core.data.manager.CityManager

/**
 * Picks the city of the home tab: a tap makes it CityManager's city and returns RESULT_OK.
 */
class CityActivity : BaseActivity2() {
    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.list_title).setText(R.string.city_title)
    }

    override fun initData() {
        // city_codes and city_names are matched by index: tapping row n stores codes[n], so both
        // arrays must keep the same order and length.
        val codes = resources.getStringArray(R.array.city_codes)
        val cities = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.city_names).toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }
        // position is the adapter row, which is the index into city_names as loaded, because the
        // adapter's list is never changed afterwards.
        cities.setOnItemClickListener { _, _, position ->
            CityManager.setCityCode(codes[position])
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<RecyclerView>(R.id.list_items).apply {
            layoutManager = LinearLayoutManager(this@CityActivity)
            adapter = cities
        }
    }
}
