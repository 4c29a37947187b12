/*
 * Shows the stored DeviceGuard entries as a list and counts down to the earliest entry whose date
 * is still ahead. initView builds the RecyclerView and wires the add button and per-row clicks.
 * onResume calls refreshList on every return, so store changes made elsewhere show up. refreshList
 * reads DeviceGuardStore, switches between the list and the empty layout, sorts a copy by date and
 * picks the first future entry for the countdown. Row actions run inside DialogHelper.execute,
 * then refresh the list and pass the item id to the adapter's item listener.
 */
package com.calnotor.app.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fh.bus.arrive.R
import com.calnotor.app.base.BaseFragment
import com.calnotor.app.ui.adapter.ArrivalAdapter
import com.calnotor.app.ui.widget.CountdownView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import common.feature.core.arrival.bean.DeviceGuard
import common.feature.core.arrival.dialog.DeleteDialog
import common.feature.core.arrival.store.DeviceGuardStore
import app.helper.dialog.DialogHelper
import common.util.helper.ArrivalHelper
import common.util.helper.CachePathBuilder
import common.util.helper.ClickHelper
import common.util.helper.DateHelper

class ArrivalFragment : BaseFragment() {
    var adapter: ArrivalAdapter? = null
    /**
     * Month and day fields without leading zeros still parse, because the 年/月/日 separators keep
     * the numeric fields apart.
     */
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Orders by date, earliest first, and gives 0 for the same date. Both strings use the same
     * 年/月/日 separators as dateFormat.
     */
    private fun compareByDate(a: DeviceGuard, b: DeviceGuard): Int {
        val parse = dateFormat.parse("${a.year}年${a.month}月${a.day}日")
        val parse2 = dateFormat.parse("${b.year}年${b.month}月${b.day}日")
        // If a field does not parse, parse throws ParseException, and that aborts the sort in
        // refreshList.
        return parse.compareTo(parse2)
    }

    private fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = quickAdapter.getItem(i) as DeviceGuard
        when (view.id) {
            // Opens the editor on the existing item rather than a new one.
            R.id.checkBox -> {
                val activity = requireActivity()
                DialogHelper.execute(activity) {
                    ArrivalConfig.start(requireActivity(), item)
                    adapter?.getItemListener()?.onItemChanged(item.id.toString())
                }
            }
            R.id.imageView6 -> {
                val activity = requireActivity()
                DialogHelper.execute(activity) {
                    // Nothing is deleted until the user confirms; the store delete runs only in
                    // the delete callback.
                    val deleteDialog = DeleteDialog(requireActivity())
                    deleteDialog.setOnDeleteListener(object : DeleteDialog.OnDeleteListener {
                        override fun delete() {
                            val activity2 = requireActivity()
                            DialogHelper.execute(activity2) {
                                DeviceGuardStore.delete(item)
                                // Refreshing right after the delete keeps the list and the
                                // countdown from still showing the removed entry.
                                refreshList()
                                adapter?.getItemListener()?.onItemChanged(
                                    item.id.toString()
                                )
                            }
                        }
                    })
                    deleteDialog.show()
                }
            }
            R.id.textView21 -> {
                val activity = requireActivity()
                DialogHelper.execute(activity) {
                    // Writes the item back through the store, then refreshes so any date change
                    // moves the countdown.
                    DeviceGuardStore.update(item)
                    refreshList()
                    adapter?.getItemListener()?.onItemChanged(item.id.toString())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshList()
        // initView sets isFirst5 to true each time the view is built, so this attach runs on the
        // first resume after each view creation and is skipped on later resumes.
        if (CachePathBuilder.getBoolean("isFirst5")) {
            CachePathBuilder.put("isFirst5", false)
            val activity = requireActivity()
            val layout = requireView().findViewById<FrameLayout>(R.id.pcrd_otmv_pmae)
            DialogHelper.attach(activity, layout, 0)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_arrival

    override fun initView() {
        CachePathBuilder.put("isFirst5", true)
        val activity = requireActivity()
        val layout = requireView().findViewById<RelativeLayout>(R.id.oaufh_fuomu_awbw)
        ArrivalHelper.attach(activity, layout)
        val context = getContext()
        // NonScrollLayoutManager stops the RecyclerView from scrolling vertically on its own.
        requireView().findViewById<RecyclerView>(R.id.bzclw_gwdeph_fqum).layoutManager = NonScrollLayoutManager(context)
        adapter = ArrivalAdapter()
        requireView().findViewById<RecyclerView>(R.id.bzclw_gwdeph_fqum).adapter = adapter
        val imageView = requireView().findViewById<ImageView>(R.id.vngpooe_yprg)
        ClickHelper.setOnClick(imageView, object : ClickHelper.OnClick {
            override fun onClick() {
                val activity2 = requireActivity()
                DialogHelper.execute(activity2) {
                    // Opens the editor with an empty entry
                    ArrivalConfig.start(requireActivity(), DeviceGuard())
                }
            }
        })
        adapter?.setOnItemChildClickListener { quickAdapter, view, position ->
            onItemChildClick(quickAdapter, view, position)
        }
    }

    override fun initData() {}

    @SuppressLint("SimpleDateFormat")
    fun millisUntil(endString: String): Long {
        // Returns the milliseconds from now until midnight at the start of the end date, in the
        // default time zone. For example, at 15:00 with an end date of tomorrow, it returns 9 h =
        // 32,400,000 ms. An end date of today gives a negative value.
        val dateTime = Date(System.currentTimeMillis())
        val calendarNow = Calendar.getInstance()
        calendarNow.time = dateTime
        val calendarEnd = Calendar.getInstance()
        // A single-digit month or day parses here as well, which matches the unpadded
        // year-month-day strings built in refreshList.
        val endDate = SimpleDateFormat("yyyy-MM-dd").parse(endString)
        calendarEnd.time = endDate
        calendarEnd[Calendar.HOUR_OF_DAY] = 0
        calendarEnd[Calendar.MINUTE] = 0
        calendarEnd[Calendar.SECOND] = 0
        calendarEnd[Calendar.MILLISECOND] = 0
        return calendarEnd.time.time - calendarNow.time.time
    }

    @SuppressLint("SetTextI18n")
    fun refreshList() {
        val items = DeviceGuardStore.getAll()
        if (items.size > 0) {
            requireView().findViewById<NestedScrollView>(R.id.fuwphrk_kaenrt).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mzduq_urbnn_auheq).visibility =
                View.GONE
            // The adapter gets the list in store order; only the copy below is sorted.
            adapter?.setNewData(items)
            val copy = ArrayList<DeviceGuard>()
            copy.addAll(items)
            copy.sortWith { first, second -> compareByDate(first, second) }
            val temp = ArrayList<DeviceGuard>()
            for (d in copy) {
                // This keeps only entries dated after today, because today's midnight has already
                // passed and gives a negative value.
                if (millisUntil("${d.year}-${d.month}-${d.day}") > 0L) {
                    temp.add(d)
                }
            }
            if (temp.size > 0) {
                requireView().findViewById<RelativeLayout>(R.id.luwlnrz_bvrddtf_quocxrv).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.chrmy_moxhoc_tifjcz)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.mqusw_tjmi).visibility =
                    View.GONE
                // The copy is sorted ascending, so the first kept entry is the nearest future
                // date.
                val sortedItem = temp[0]
                val millisInFuture =
                    millisUntil("${sortedItem.year}-${sortedItem.month}-${sortedItem.day}")
                requireView().findViewById<CountdownView>(R.id.zhco_fusad_dvcp)
                    .setCDownDuration(millisInFuture)
                requireView().findViewById<TextView>(R.id.hdmyr_npdbk_wyql).text =
                    "${sortedItem.year}.${sortedItem.month}.${sortedItem.day}  " + DateHelper.label(
                        sortedItem.year,
                        sortedItem.month,
                        sortedItem.day
                    )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.luwlnrz_bvrddtf_quocxrv)
                    .visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.chrmy_moxhoc_tifjcz).visibility =
                    View.GONE
                // Entries exist but all are today or earlier, so the placeholder replaces the
                // countdown.
                requireView().findViewById<LinearLayout>(R.id.mqusw_tjmi).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<NestedScrollView>(R.id.fuwphrk_kaenrt).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.mzduq_urbnn_auheq).visibility =
                View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
