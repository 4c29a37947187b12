package common.bus.core.data.bean

/**
 * A bus line as listed under a station: its ends, the city code of its station and the city code
 * selected when it was listed.
 */
data class BusLineBean(
    var name: String?,
    var busLineId: String?,
    var originatingStation: String?,
    var terminalStation: String?,
    var cityCode: String?,
    var currentCityCode: String?,
)
