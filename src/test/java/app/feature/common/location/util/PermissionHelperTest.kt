package app.feature.common.location.util

import android.os.Looper
import app.location.geo.map.service.clearFixes
import app.location.geo.map.service.setFix
import app.util.common.CachePathBuilder
import java.util.Observer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val helper = PermissionHelper.storagePermissions()
    private val states = mutableListOf<Int>()
    private val observer = Observer { _, _ -> states += helper.locationState.state }

    @Before
    fun register() = helper.registerObserver(observer)

    @After
    fun unregister() {
        helper.deleteObserver(observer)
        clearFixes()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aFixNotifiesOnceWithCityAndCodeAndSavesTheCityAndNoFixNotifiesStateZero() {
        setFix("latitude" to "31.2304", "longitude" to "121.4737", "province" to "上海市", "city" to "上海市",
            "district" to "黄浦区", "adCode" to "310101")
        helper.restartLocation()
        idle()
        assertEquals(listOf(1), states)
        assertEquals(listOf("上海市", "310101", "黄浦区"),
            listOf(helper.locationState.city, helper.locationState.code, helper.locationState.district))
        assertEquals("上海市", CachePathBuilder.getString("location_city"))

        clearFixes()
        helper.restartLocation()
        idle()
        assertEquals(listOf(1, 0), states)
    }
}
