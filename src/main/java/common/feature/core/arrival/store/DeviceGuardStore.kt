package common.feature.core.arrival.store

import app.util.common.CachePathBuilder
import common.feature.core.arrival.bean.DeviceGuard
import common.util.helper.DateHelper
import java.util.Calendar
import java.util.GregorianCalendar
import org.json.JSONObject

/**
 * The arrival entries, kept in saving order as one JSON list in the app's key-value store.
 */
object DeviceGuardStore {
    private const val KEY = "arrival_entries"

    fun getAll(): MutableList<DeviceGuard> = CachePathBuilder.getList(KEY) {
        DeviceGuard(it.getLong("id"), it.getString("title"), it.getInt("year"), it.getInt("month"), it.getInt("day"))
    }.toMutableList()

    /** Replaces the stored entry of item's id, or adds item under a new id. */
    fun save(item: DeviceGuard) {
        val all = getAll()
        val i = all.indexOfFirst { it.id == item.id }
        if (i >= 0) {
            all[i] = item
        } else {
            item.id = (all.maxOfOrNull { it.id } ?: 0L) + 1
            all.add(item)
        }
        write(all)
    }

    fun delete(item: DeviceGuard) = write(getAll().filter { it.id != item.id })

    /** Moves an entry whose day has come to the same day of the first year still ahead, and saves it. */
    fun update(item: DeviceGuard) {
        val date = GregorianCalendar(item.year, item.month - 1, item.day)
        while (DateHelper.daysFromToday(date[Calendar.YEAR], date[Calendar.MONTH] + 1, date[Calendar.DAY_OF_MONTH]) <= 0) {
            date.add(Calendar.YEAR, 1)
        }
        item.year = date[Calendar.YEAR]
        item.month = date[Calendar.MONTH] + 1
        item.day = date[Calendar.DAY_OF_MONTH]
        save(item)
    }

    private fun write(items: List<DeviceGuard>) = CachePathBuilder.putList(KEY, items) {
        JSONObject().put("id", it.id).put("title", it.title).put("year", it.year).put("month", it.month).put("day", it.day)
    }
}
