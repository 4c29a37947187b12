package common.bus.core.data.manager

import app.util.common.CachePathBuilder
import common.bus.core.data.bean.BusLineBean
import org.json.JSONObject

/**
 * The favourite lines, kept on the device as a JSON list in the key-value store; a line is known
 * by its busLineId.
 */
object FavoriteManager {
    private const val KEY = "favorite_lines"

    fun getAll(): List<BusLineBean> = CachePathBuilder.getList(KEY) {
        BusLineBean(it.optString("name"), it.optString("busLineId"), it.optString("from"), it.optString("to"),
            it.optString("cityCode"), it.optString("currentCityCode"))
    }

    fun contains(line: BusLineBean): Boolean = getAll().any { it.busLineId == line.busLineId }

    fun add(line: BusLineBean) {
        if (!contains(line)) save(getAll() + line)
    }

    fun remove(line: BusLineBean) = save(getAll().filter { it.busLineId != line.busLineId })

    private fun save(lines: List<BusLineBean>) = CachePathBuilder.putList(KEY, lines) {
        JSONObject().put("name", it.name).put("busLineId", it.busLineId).put("from", it.originatingStation)
            .put("to", it.terminalStation).put("cityCode", it.cityCode).put("currentCityCode", it.currentCityCode)
    }
}
