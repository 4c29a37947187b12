package com.calnotor.app.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import common.feature.core.arrival.bean.DeviceGuard
import common.util.helper.DateHelper

/**
 * The arrival entries, one row each: title, date, edit (checkBox), delete (imageView6) and, once
 * the day has come, roll on to next year (textView21).
 */
class ArrivalAdapter : BaseQuickAdapter<DeviceGuard, BaseViewHolder>(R.layout.item_arrival) {
    fun interface ItemListener {
        fun onItemChanged(id: String)
    }

    /** Binds the row of the entry with that id again. */
    private val itemListener = ItemListener { id ->
        val position = data.indexOfFirst { it.id.toString() == id }
        if (position >= 0) notifyItemChanged(position)
    }

    init {
        addChildClickViewIds(R.id.checkBox, R.id.imageView6, R.id.textView21)
    }

    override fun convert(holder: BaseViewHolder, item: DeviceGuard) {
        holder.setText(R.id.tv_arrival_title, item.title)
        holder.setText(R.id.tv_arrival_date, "${item.year}.${item.month}.${item.day}")
        val passed = DateHelper.daysFromToday(item.year, item.month, item.day) <= 0
        holder.getView<View>(R.id.textView21).visibility = if (passed) View.VISIBLE else View.GONE
    }

    fun getItemListener(): ItemListener? = itemListener
}
