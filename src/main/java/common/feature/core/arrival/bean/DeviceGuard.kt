package common.feature.core.arrival.bean

import java.io.Serializable

/**
 * One arrival entry: what is awaited and its day (month 1–12). The id is 0 until it is first saved.
 */
data class DeviceGuard(
    var id: Long = 0,
    var title: String = "",
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
) : Serializable
