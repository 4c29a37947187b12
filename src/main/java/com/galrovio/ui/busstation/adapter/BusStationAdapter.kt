package com.galrovio.ui.busstation.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import common.bus.core.data.bean.BusLineBean
import common.bus.core.data.bean.BusStationBean
import common.bus.core.data.manager.FavoriteManager

/**
 * The stations with their lines: a tap on a line gives the line, a tap on its star gives the line
 * and 1 if it is a favourite already, 0 if not.
 */
class BusStationAdapter : BaseQuickAdapter<BusStationBean, BaseViewHolder>(R.layout.item_bus_station) {
    private var onLineClick: ((BusLineBean) -> Unit)? = null
    private var onFavoriteClick: ((BusLineBean, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (BusLineBean) -> Unit) {
        onLineClick = listener
    }

    fun setOnFavoriteClickListener(listener: (BusLineBean, Int) -> Unit) {
        onFavoriteClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: BusStationBean) {
        holder.setText(R.id.station_name, item.name)
        val lines = holder.getView<LinearLayout>(R.id.station_lines)
        lines.removeAllViews()
        for (line in item.lines) {
            val row = bindLine(LayoutInflater.from(lines.context).inflate(R.layout.item_bus_line, lines, false), line)
            val type = if (FavoriteManager.contains(line)) 1 else 0
            row.findViewById<TextView>(R.id.line_favorite).apply {
                text = if (type == 1) "★" else "☆"
                setOnClickListener { onFavoriteClick?.invoke(line, type) }
            }
            row.setOnClickListener { onLineClick?.invoke(line) }
            lines.addView(row)
        }
    }

    companion object {
        /** Shows a line's name and ends in a row of layout item_bus_line. */
        fun bindLine(row: View, line: BusLineBean): View {
            row.findViewById<TextView>(R.id.line_name).text = line.name
            row.findViewById<TextView>(R.id.line_ends).text =
                row.context.getString(R.string.line_ends, line.originatingStation, line.terminalStation)
            return row
        }
    }
}
