package app.location.geo.map.model

class DeviceGuard {
    var latitude: Double? = null
    var longitude: Double? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null

    fun setAdCode(adCode: String?) {
        // The area code is accepted but not kept.
    }

    var aoiName: String? = null

    /**
     * 1 after a fix that has an area code, otherwise 0.
     */
    var status: Int? = 0
}
