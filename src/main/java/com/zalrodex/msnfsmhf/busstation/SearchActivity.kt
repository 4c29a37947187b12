/*
 * Runs an AMap station search for the typed keyword, in the city of the cityCode extra, each time
 * the go button is tapped. The matching station names are listed with StationNameAdapter. Each
 * answer, in onBusStationSearched, replaces the whole list.
 */
package com.zalrodex.msnfsmhf.busstation

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.ToastUtil
import com.amap.api.services.busline.BusStationQuery
import com.amap.api.services.busline.BusStationResult
import com.amap.api.services.busline.BusStationSearch
import com.fh.bus.arrive.R
import com.home.entry.base.BaseActivity2

/**
 * Searches the stations of the city given by the extra cityCode whose name contains the keyword
 * typed, and lists them.
 */
class SearchActivity : BaseActivity2(), BusStationSearch.OnBusStationSearchListener {
    private val stations = StationNameAdapter()

    override fun getLayoutId(): Int = R.layout.activity_bus_search

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.search_results).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = stations
        }
    }

    override fun initData() {
        findViewById<android.view.View>(R.id.search_go).setOnClickListener {
            val keyword = findViewById<EditText>(R.id.search_keyword).text.toString().trim()
            // The keyword is trimmed before the test, so an input of only spaces starts no search.
            if (keyword.isEmpty()) return@setOnClickListener
            val query = BusStationQuery(keyword, intent.getStringExtra("cityCode"))
            val search = BusStationSearch(this, query)
            search.setOnBusStationSearchListener(this)
            search.searchBusStationAsyn()
        }
    }

    override fun onBusStationSearched(result: BusStationResult?, rCode: Int) {
        // A null result and a result with no stations both become an empty list. That list shows
        // the nothing-found toast and also clears the earlier results.
        val found = result?.busStations.orEmpty()
        if (found.isEmpty()) ToastUtil.showToast(getString(R.string.nothing_found))
        stations.setNewData(found.toMutableList())
    }
}
