/*
 * A station's name and id with the lines listed under it; lines starts as an empty list.
 */
package common.bus.core.data.bean

class BusStationBean {
    var name: String? = null
    var stationId: String? = null
    var lines: List<BusLineBean> = ArrayList()
}
