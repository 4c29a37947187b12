/*
 * Shows the lines kept by FavoriteManager, each drawn by BusStationAdapter.bindLine with a star. A
 * tap opens LineActivity for that line. initView wires the click and the RecyclerView, and
 * initData fills the adapter from a fresh read of the store.
 */
package com.zalrodex.msnfsmhf.busstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import com.galrovio.ui.busstation.adapter.BusStationAdapter
import com.home.entry.base.BaseActivity2
import common.bus.core.data.bean.BusLineBean
import common.bus.core.data.manager.FavoriteManager

/**
 * The favourite lines; a tap opens the line.
 */
class FavoriteActivity : BaseActivity2() {
    private val lines = object : BaseQuickAdapter<BusLineBean, BaseViewHolder>(R.layout.item_bus_line) {
        override fun convert(holder: BaseViewHolder, item: BusLineBean) {
            BusStationAdapter.bindLine(holder.itemView, item)
            // Every row gets the filled star, since only stored favourites are listed here.
            holder.setText(R.id.line_favorite, "★")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.list_title).setText(R.string.favorite_title)
        // The click reads lines.data at the tapped position, so it always sees the list that
        // initData set most recently.
        lines.setOnItemClickListener { _, _, position ->
            val line = lines.data[position]
            // LineActivity reads exactly these two extra names. The cityCode sent is the line's
            // station city, not currentCityCode.
            startActivity(Intent(this, LineActivity::class.java)
                .putExtra("busLineId", line.busLineId).putExtra("cityCode", line.cityCode))
        }
        findViewById<RecyclerView>(R.id.list_items).apply {
            layoutManager = LinearLayoutManager(this@FavoriteActivity)
            adapter = lines
        }
    }

    override fun initData() {
        // Each call re-reads the store and replaces the whole list with a mutable copy.
        lines.setNewData(FavoriteManager.getAll().toMutableList())
    }

    companion object {
        /** Opens the favourites; type 1 is the favourite lines, the only kind kept. */
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, FavoriteActivity::class.java).putExtra("type", type))
        }
    }
}
