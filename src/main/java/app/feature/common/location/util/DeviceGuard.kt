package app.feature.common.location.util

import app.util.common.CachePathBuilder

/**
 * Keeps the city of the last fix in the app's key-value store, under the key the watermark
 * camera also writes it to.
 */
class DeviceGuard private constructor() {
    fun saveCity(city: String?) = CachePathBuilder.put("location_city", city)

    companion object {
        val instance = DeviceGuard()
    }
}
