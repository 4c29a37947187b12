package app.location.geo.map.service

import android.os.Looper
import app.location.geo.map.model.DeviceGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CachePathBuilderTest {
    @After
    fun clearFix() = clearFixes()

    private fun request(): DeviceGuard {
        val results = mutableListOf<DeviceGuard>()
        CachePathBuilder.instance().requestLocation(object : CachePathBuilder.LocationCallback {
            override fun onLocated(guard: DeviceGuard) {
                results += guard
            }
        })
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        return results.single()
    }

    @Test
    fun aMainlandFixThenAHongKongFixEachGiveTheirOwnAddress() {
        setFix("latitude" to "23.1291", "longitude" to "113.2644", "province" to "广东省", "city" to "广州市",
            "district" to "越秀区", "adCode" to "440104", "aoiName" to "北京路")
        var guard = request()
        assertEquals(listOf(1, "广东省", "广州市", "越秀区", "北京路", 23.1291, 113.2644),
            listOf(guard.status, guard.province, guard.city, guard.district, guard.aoiName, guard.latitude, guard.longitude))

        setFix("latitude" to "22.2783", "longitude" to "114.1747", "province" to "香港特别行政区", "city" to "香港特别行政区",
            "district" to "湾仔区", "adCode" to "810002", "aoiName" to "会展中心")
        guard = request()
        assertEquals(listOf(1, "香港特别行政区", "香港特别行政区", "湾仔区", "会展中心", 22.2783, 114.1747),
            listOf(guard.status, guard.province, guard.city, guard.district, guard.aoiName, guard.latitude, guard.longitude))
    }

    @Test
    fun noFixOrNoAreaCodeGivesStatusZero() {
        assertEquals(0, request().status)
        setFix("latitude" to "23.1291", "longitude" to "113.2644", "city" to "广州市")
        assertEquals(0, request().status)
    }
}

fun setFix(vararg values: Pair<String, String>) {
    clearFixes()
    values.forEach { (key, value) -> System.setProperty("location.fix.$key", value) }
}

fun clearFixes() = System.getProperties().stringPropertyNames()
    .filter { it.startsWith("location.fix.") }.forEach { System.clearProperty(it) }
