/*
 * Edits one arrival entry passed in through start. initView fills the title field and date picker
 * from the entry, and the save button copies them back, stores the entry through DeviceGuardStore
 * and closes the screen.
 */
package com.calnotor.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import app.helper.dialog.DialogHelper
import com.fh.bus.arrive.R
import com.home.entry.base.BaseActivity2
import common.feature.core.arrival.bean.DeviceGuard
import common.feature.core.arrival.store.DeviceGuardStore

/**
 * Edits an arrival entry's title and day; save stores it and closes. A new entry starts at today.
 */
class ArrivalConfig : BaseActivity2() {
    override fun getLayoutId(): Int = R.layout.activity_arrival_config

    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws when the extra is missing, so the screen must be opened through start.
        val item = intent.getSerializableExtra(EXTRA_ITEM) as DeviceGuard
        val title = findViewById<EditText>(R.id.arrival_config_title)
        val date = findViewById<DatePicker>(R.id.arrival_config_date)
        title.setText(item.title)
        // A year of 0 or less leaves the picker untouched. Stored months run 1 to 12 while the
        // picker's run 0 to 11, so stored month 3 becomes picker month 2.
        if (item.year > 0) date.updateDate(item.year, item.month - 1, item.day)
        DialogHelper.bindClick(findViewById<TextView>(R.id.arrival_config_save)) {
            item.title = title.text.toString()
            item.year = date.year
            // Converts the picker's 0-based month back to the stored 1-based month.
            item.month = date.month + 1
            item.day = date.dayOfMonth
            DeviceGuardStore.save(item)
            finish()
        }
    }

    override fun initData() {}

    companion object {
        private const val EXTRA_ITEM = "item"

        fun start(activity: Activity, item: DeviceGuard) {
            activity.startActivity(Intent(activity, ArrivalConfig::class.java).putExtra(EXTRA_ITEM, item))
        }
    }
}
