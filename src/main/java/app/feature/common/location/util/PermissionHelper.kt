/*
 * Wraps a one-shot AMap location request in a single, process-wide java.util.Observable. The
 * lazily created instance configures the client when it is built, and startLocation or
 * restartLocation starts a request. The listener then writes the outcome into the shared
 * locationState and notifies every registered observer. Observers read the result through
 * getLocationInfo or locationState, because notifyObservers is called without an argument. A
 * main-thread Handler in the companion can also overwrite the same state from messages.
 */
package app.feature.common.location.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.data.common.CidMapper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bdajeshjg.kdjakfeg.CidResult
import com.bdajeshjg.kdjakfeg.LocationState
import com.biiers.amndmsg.App
import java.util.Observable
import java.util.Observer

class PermissionHelper : Observable() {
    val locationState = LocationState()
    lateinit var locationClient: AMapLocationClient
    lateinit var locationOption: AMapLocationClientOption
    /**
     * Declared before the init block so it is already assigned when setup passes it to the client,
     * since property initializers and init run top to bottom. After every callback, whether it
     * succeeded or failed, the client is stopped.
     */
    private val locationListener =
        AMapLocationListener { location: AMapLocation? ->
            if (location != null) {
                // Zero is the success code. Any other value sets state 0 and still notifies, so
                // observers also hear about failures.
                if (location.getErrorCode() == 0) {
                    Log.e("LocationUtils", "province:" + location.getProvince() + "=city:" + location.getCity() + "=cityCode:" + location.getCityCode() + "=district" + location.getDistrict())
                    // The city is saved even when the adCode check below then treats the fix as a
                    // failure.
                    DeviceGuard.instance.saveCity(location.getCity())
                    if (TextUtils.isEmpty(location.getAdCode())) {
                        Log.e("LocationUtils", "失败" + location.getErrorInfo())
                        locationState.setState(0)
                        // Observable ignores notifyObservers unless setChanged was called first,
                        // so each notify here is paired with it.
                        setChanged()
                        notifyObservers()
                    } else {
                        // Hong Kong and Macau get fixed region codes
                        if (location.getCity().contains("香港")) {
                            locationState.setCity(location.getCity())
                            locationState.setState(1)
                            locationState.setCode("810000")
                        } else if (location.getCity().contains("澳门")) {
                            locationState.setCity(location.getCity())
                            locationState.setState(1)
                            locationState.setCode("820000")
                        } else {
                            // Only this branch fills province and district. The fixed-code
                            // branches keep whatever values an earlier fix stored.
                            locationState.setProvince(location.getProvince())
                            locationState.setCity(location.getCity())
                            locationState.setDistrict(location.getDistrict())
                            locationState.setState(1)
                            locationState.setCode(location.getAdCode())
                        }
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    Log.e("LocationUtils", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo())
                    locationState.setState(0)
                    setChanged()
                    notifyObservers()
                }
            }
            if (locationClient != null) {
                locationClient.stopLocation()
            }
        }

    init {
        setup()
    }

    fun setup() {
        locationClient = AMapLocationClient(App.instance.appContext())
        locationClient.setLocationListener(locationListener)
        locationOption = AMapLocationClientOption()
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // With once-location and once-location-latest the client delivers one fix per start. That
        // is why the listener stops it and restartLocation has to start it again.
        locationOption.setOnceLocation(true)
        locationOption.setOnceLocationLatest(true)
        locationOption.setNeedAddress(true)
        // The timeout is in milliseconds, so 10000 gives 10 seconds for the request.
        locationOption.setHttpTimeOut(10000L)
        locationClient.setLocationOption(locationOption)
    }

    fun restartLocation() {
        if (locationClient != null) {
            // Stopping first lets a call made while a request is pending begin a fresh one.
            locationClient.stopLocation()
            locationClient.startLocation()
        }
    }

    fun registerObserver(observer: Observer) {
        addObserver(observer)
    }

    // The names the home tab uses for this observable (common.bus.core.data.manager.LocationHelper).
    fun register(observer: Observer) = registerObserver(observer)

    fun startLocation() = restartLocation()

    fun getLocationInfo(): LocationState = locationState

    companion object BridgeValues {
        /**
         * SYNCHRONIZED lazy builds exactly one instance on first access from any thread, and that
         * construction runs setup.
         */
        private val storagePermissions =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionHelper() }

        fun storagePermissions(): PermissionHelper {
            return storagePermissions.value
        }

        fun getInstance(): PermissionHelper = storagePermissions()

        /**
         * Messages are handled on the main looper, so these notifications run on the UI thread.
         * What 1 marks failure. What 2 expects a CidResult in obj, maps its cid to a city name and
         * marks success with only the city set. Other codes change nothing but still return true
         * as handled.
         */
        private val handler =
            Handler(
                Looper.getMainLooper(),
                Handler.Callback { msg: Message ->
                    when (msg.what) {
                        1 -> {
                            storagePermissions().locationState.setState(0)
                            storagePermissions().setChanged()
                            storagePermissions().notifyObservers()
                        }
                        2 -> {
                            val msgResult = msg.obj as CidResult
                            val city = CidMapper.instance.cityFromCid(msgResult.getCid())
                            Log.e("LocationUtils==", city)
                            storagePermissions().locationState.setState(1)
                            storagePermissions().locationState.setCity(city)
                            storagePermissions().setChanged()
                            storagePermissions().notifyObservers()
                        }
                        else -> {}
                    }
                    true
                },
            )
    }
}
