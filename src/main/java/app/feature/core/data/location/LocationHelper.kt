/*
 * Wraps the location service's callback in a CityCallback. Each located CityInfo goes straight to
 * the caller, and getInstance hands out one shared instance.
 */
package app.feature.core.data.location

import app.feature.core.data.model.CityInfo
import app.location.geo.map.service.CachePathBuilder

/** The city locator: the app's one location service under this name. */
class LocationHelper private constructor() {
    interface CityCallback {
        fun onCityLoaded(city: CityInfo)
    }

    fun requestCity(callback: CityCallback) =
        CachePathBuilder.instance().requestLocation(object : CachePathBuilder.LocationCallback {
            override fun onLocated(guard: CityInfo) = callback.onCityLoaded(guard)
        })

    companion object {
        // Created when the companion loads; the private constructor stops other files from making
        // more.
        private val instance = LocationHelper()

        fun getInstance() = instance
    }
}
