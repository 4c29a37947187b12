package common.util.helper

import app.util.common.CachePathBuilder
import com.bdajeshjg.kdjakfeg.LocationState
import common.bus.core.data.manager.CityManager

/**
 * Keeps the last location fix in the app's key-value store: its place under the keys the camera
 * also writes, and its region code as the current city of the home tab.
 */
object LocationCache {
    fun save(info: LocationState) {
        CachePathBuilder.put("location_city", info.city)
        CachePathBuilder.put("location_province", info.province)
        CachePathBuilder.put("location_district", info.district)
        CachePathBuilder.put(CityManager.KEY_CITY_CODE, info.code)
    }
}
