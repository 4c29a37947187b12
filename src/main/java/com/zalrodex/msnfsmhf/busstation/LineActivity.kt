/*
 * Looks up one bus line by id with the AMap bus-line search and shows its name, its two end
 * stations and its stops. initView attaches the stop adapter, initData starts an asynchronous
 * search from the busLineId and cityCode extras, and onBusLineSearched fills the title and list
 * when the answer arrives. StationNameAdapter, which SearchActivity also uses, draws each stop as
 * one line of text.
 */
package com.zalrodex.msnfsmhf.busstation

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.ToastUtil
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.busline.BusStationItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import com.home.entry.base.BaseActivity2

/**
 * A line, given by the extras busLineId and cityCode, with its stops in order.
 */
class LineActivity : BaseActivity2(), BusLineSearch.OnBusLineSearchListener {
    private val stops = StationNameAdapter()

    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.list_items).apply {
            layoutManager = LinearLayoutManager(this@LineActivity)
            adapter = stops
        }
    }

    override fun initData() {
        // BY_LINE_ID makes the search treat the first argument as a line id rather than a name.
        val query = BusLineQuery(intent.getStringExtra("busLineId"), BusLineQuery.SearchType.BY_LINE_ID, intent.getStringExtra("cityCode"))
        val search = BusLineSearch(this, query)
        search.setOnBusLineSearchListener(this)
        // The answer comes back through onBusLineSearched, because this activity registered itself
        // as the listener just above.
        search.searchBusLineAsyn()
    }

    override fun onBusLineSearched(result: BusLineResult?, rCode: Int) {
        // A failed search and an empty result both end with the nothing-found toast, since only
        // the presence of a first line is tested.
        val line = result?.busLines?.firstOrNull()
        if (line == null) {
            ToastUtil.showToast(getString(R.string.nothing_found))
            return
        }
        // line_title takes its three arguments in this order: line name, originating station,
        // terminal station.
        findViewById<TextView>(R.id.list_title).text =
            getString(R.string.line_title, line.busLineName, line.originatingStation, line.terminalStation)
        // The stops are listed in the order the search returned them.
        stops.setNewData(line.busStations.toMutableList())
    }
}

/** Stations listed by name, one a row. */
class StationNameAdapter : BaseQuickAdapter<BusStationItem, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: BusStationItem) {
        holder.setText(android.R.id.text1, item.busStationName)
    }
}
