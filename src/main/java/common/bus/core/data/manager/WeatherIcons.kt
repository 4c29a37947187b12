package common.bus.core.data.manager

import com.fh.bus.arrive.R

/**
 * The picture for a weather icon code of the back end: 0 clear, 1–2 cloud, 3–17 rain or snow,
 * others haze or fog.
 */
object WeatherIcons {
    fun getIconRes(code: Int): Int = when (code) {
        0 -> R.drawable.weather_clear
        1, 2 -> R.drawable.weather_cloud
        in 3..17 -> R.drawable.weather_rain
        else -> R.drawable.weather_fog
    }
}
