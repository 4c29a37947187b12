package common.bus.core.data.manager

import app.util.common.CachePathBuilder

/**
 * The city whose stations and weather the home tab shows: the one picked in CityActivity or the
 * last location fix (LocationCache writes the same key), Beijing until either is known.
 */
object CityManager {
    const val KEY_CITY_CODE = "city_code"

    fun getCityCode(): String = CachePathBuilder.getString(KEY_CITY_CODE) ?: "110000"

    fun setCityCode(code: String) = CachePathBuilder.put(KEY_CITY_CODE, code)
}
