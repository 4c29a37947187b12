/*
 * Wraps the AMap location client as a lazily created singleton that takes one high-accuracy fix
 * with address on request. requestLocation stores the caller's callback and restarts the client.
 * The listener then copies the result into one shared DeviceGuard, hands it to the callback and
 * stops the client. Every request reuses that DeviceGuard, so fields from an earlier fix stay in
 * place when a later one fails.
 */
package app.location.geo.map.service

import android.text.TextUtils
import android.util.Log
import app.location.geo.map.model.DeviceGuard
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.biiers.amndmsg.App

class CachePathBuilder {

    companion object BridgeValues {
        /**
         * SYNCHRONIZED lazy runs the constructor, and so initLocation, only once even when several
         * threads ask for the instance together.
         */
        private val instance:  Lazy<CachePathBuilder> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CachePathBuilder()
        }

        fun instance(): CachePathBuilder {
            return instance.value
        }
    }
    lateinit var mLocationClient: AMapLocationClient
    private var callback: LocationCallback? = null

    lateinit var mLocationOption: AMapLocationClientOption

    var deviceGuard = DeviceGuard()

    private var locationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            // Only error code 0 counts as a fix; a missing area code or a non-zero error only
            // resets status to 0 and leaves the old names and coordinates.
            if (amapLocation.errorCode == 0) {
                Log.e("123:", "province:" + amapLocation.province + "=city:" + amapLocation.city + "=district" + amapLocation.district)
                Log.e("123:", "poiName:" + amapLocation.poiName + "=aoiName:" + amapLocation.aoiName)
                Log.e("123:", "amapLocation:$amapLocation")
                if (TextUtils.isEmpty(amapLocation.adCode)){
                    deviceGuard.status=0
                }else if (amapLocation.city!!.contains("香港")){
                    deviceGuard.province = amapLocation.province
                    deviceGuard.city = amapLocation.city
                    deviceGuard.district = amapLocation.district
                    deviceGuard.aoiName = amapLocation.aoiName
                    deviceGuard.status = 1
                    deviceGuard.setAdCode("810000")
                    deviceGuard.latitude = amapLocation.latitude
                    deviceGuard.longitude = amapLocation.longitude
                }else if (amapLocation.city!!.contains("澳门")){
                    deviceGuard.province = amapLocation.province
                    deviceGuard.city = amapLocation.city
                    deviceGuard.district = amapLocation.district
                    deviceGuard.aoiName = amapLocation.aoiName
                    deviceGuard.status = 1
                    deviceGuard.setAdCode("820000")
                    deviceGuard.latitude = amapLocation.latitude
                    deviceGuard.longitude = amapLocation.longitude
                }else{
                    deviceGuard.province = amapLocation.province
                    deviceGuard.city = amapLocation.city
                    deviceGuard.district = amapLocation.district
                    deviceGuard.aoiName = amapLocation.aoiName
                    deviceGuard.latitude = amapLocation.latitude
                    deviceGuard.longitude = amapLocation.longitude
                    deviceGuard.status = 1
                    deviceGuard.setAdCode(amapLocation.adCode)
                }
            }else{
                deviceGuard.status=0
            }
            if (callback != null) {
                // The callback runs for failures too, so receivers must check status.
                callback!!.onLocated(deviceGuard)
            }
        }
        if(mLocationClient!=null) {
            // Stopping after each result keeps the client idle until the next requestLocation.
            mLocationClient!!.stopLocation()
        }
    }

    init {
        initLocation()
    }

    fun initLocation() {
        mLocationClient = AMapLocationClient(App.context())
        mLocationClient!!.setLocationListener(locationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption!!.isOnceLocation = true
        mLocationOption!!.isOnceLocationLatest = true
        // One-shot mode gives one result per start, and the address request supplies the province,
        // city, district and area code the listener reads.
        mLocationOption!!.isNeedAddress = true
        mLocationOption!!.httpTimeOut = 10000L

        mLocationClient!!.setLocationOption(mLocationOption)
    }

    fun requestLocation(callback: LocationCallback) {
        if (mLocationClient != null) {
            this.callback = callback
            // Stopping first cancels a request still running; its earlier callback was replaced
            // and will not be called.
            mLocationClient!!.stopLocation()
            mLocationClient!!.startLocation()
        }
    }


    interface LocationCallback {
        fun onLocated(guard: DeviceGuard)
    }
}
