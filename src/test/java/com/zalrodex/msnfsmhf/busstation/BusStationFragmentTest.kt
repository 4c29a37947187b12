/*
 * Exercises BusStationFragment, hosted in a bare AppCompatActivity, against a local BackendServer.
 * It checks the stations and lines listed for a city, the weather header, location refresh with
 * its EventBus post, and favouriting lines. It also opens the line, city, search and favourites
 * screens. The test registers itself on the default EventBus, so onLocation collects every
 * LocationEvent posted. @After unregisters it, stops the server and clears fixes set with setFix.
 * Results arrive asynchronously, so helpers idle the main looper in short steps until a condition
 * holds.
 */
package com.zalrodex.msnfsmhf.busstation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.location.geo.map.service.clearFixes
import app.location.geo.map.service.setFix
import app.network.common.BridgeValues
import app.util.common.CachePathBuilder
import backend.BackendServer
import com.busdata.model.LocationEvent
import com.fh.bus.arrive.R
import common.bus.core.data.manager.CityManager
import common.bus.core.data.manager.FavoriteManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class BusStationFragmentTest {
    private val server = BackendServer(0)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: AppCompatActivity
    /**
     * Every LocationEvent received while registered, in order; refresh waits on this list.
     */
    private val events = mutableListOf<LocationEvent>()

    @Subscribe
    fun onLocation(event: LocationEvent) {
        events += event
    }

    @Before
    fun start() {
        BridgeValues.baseUrl = server.url()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.stop()
        clearFixes()
    }

    /**
     * With no condition, runs 200 ms of main-looper time. With one, it repeats 20 ms of looper
     * time and a 20 ms sleep up to 100 times and returns once the condition holds. It never fails
     * on timeout, leaving that to the asserts.
     */
    private fun idle(until: (() -> Boolean)? = null) {
        if (until == null) return shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * Builds a new host on each call and replaces host, so text and texts read the newest screen.
     * It waits until the city name field is filled or the service-error toast has shown, then
     * idles once more.
     */
    private fun showTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BusStationFragment()).commitNow()
        idle { text(R.id.fgjp_hdurl_hmicfst).isNotEmpty() || ShadowToast.showedToast("服务异常，请稍后重试") }
        idle()
    }

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()

    /**
     * Collects the text of every TextView under the view, depth first; other leaf views add
     * nothing.
     */
    private fun texts(view: View = host.window.decorView): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A row is the parent of each view with id line_name, found anywhere in the window.
     */
    private fun rows(): List<View> = mutableListOf<View>().also { rows ->
        fun walk(v: View) {
            if (v.id == R.id.line_name) rows += v.parent as View
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(host.window.decorView)
    }

    /**
     * Returns the first row whose line name matches; first throws NoSuchElementException if none
     * does.
     */
    private fun row(line: String) = rows().first { it.findViewById<TextView>(R.id.line_name).text == line }

    @Test
    fun listsTheCityStationsWithTheirLinesAndShowsTheEmptyViewForACityWithNone() {
        showTab()
        val shown = texts()
        // The first city must list these stations and lines; entries containing the listed parts,
        // the night line and any (公交站) suffix must not appear on this tab.
        assertTrue(shown.containsAll(listOf("天安门东", "王府井", "1路", "52路", "天安门东 → 王府井")))
        assertFalse(shown.any { it.contains("招呼站") || it.contains("崇文门") || it == "夜9路" || it.contains("(公交站)") })
        assertEquals(View.GONE, host.findViewById<View>(R.id.plfw_fqym).visibility)

        // Changing the city code and rebuilding the tab loads a city with no stations: the no-data
        // toast and the empty view show and the other view is gone.
        CityManager.setCityCode("440300")
        showTab()
        assertTrue(ShadowToast.showedToast("对不起，没有搜索到相关数据！"))
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.plfw_fqym).visibility)
        assertEquals(View.GONE, host.findViewById<View>(R.id.spil_fehpgh).visibility)
    }

    @Test
    fun showsTheWeatherOfTheCityFromTheBackEndAndAServiceErrorWhenItIsDown() {
        showTab()
        // Temperature, condition and city name for the default city, with the cloud drawable
        // chosen for that condition.
        assertEquals(listOf("26°", "多云", "北京市"), listOf(text(R.id.jvlipj_rxuih_wpnj), text(R.id.fvft_ivfaf), text(R.id.fgjp_hdurl_hmicfst)))
        assertEquals(R.drawable.weather_cloud,
            shadowOf(host.findViewById<ImageView>(R.id.qjpnrh_grwe_gsoicqg).drawable).createdFromResId)

        // With the server stopped, a new tab only gets the service-error toast, which also ends
        // showTab's wait.
        server.stop()
        showTab()
        assertEquals("服务异常，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    /**
     * && binds tighter than ||, so the wait ends when both an event has arrived and the city shows
     * 上海市, or as soon as any toast has shown.
     */
    private fun refresh() {
        host.findViewById<View>(R.id.qwgg_ajhfugf).performClick()
        idle { events.isNotEmpty() && text(R.id.fgjp_hdurl_hmicfst) == "上海市" || ShadowToast.shownToastCount() > 0 }
    }

    @Test
    fun refreshLocatesSavesTheFixPostsItAndReloadsForItsCityAndTellsAFailureOrNoNetwork() {
        // The location permissions and an enabled GPS provider are set before the tab starts; the
        // fields passed to setFix then become the stored city and city code.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        showTab()
        setFix("latitude" to "31.23", "longitude" to "121.47", "province" to "上海市", "city" to "上海市", "adCode" to "310000")
        refresh()
        // The fix's city is saved under location_city, and its adCode becomes CityManager's city
        // code.
        assertEquals(listOf("上海市", "310000"), listOf(CachePathBuilder.getString("location_city"), CityManager.getCityCode()))
        // Exactly one event with -1 and city_location is posted for the refresh.
        assertEquals(listOf(LocationEvent(-1, "city_location")), events)
        assertTrue(texts().containsAll(listOf("人民广场", "71路", "上海市")))

        // With the fixes cleared the refresh reports a location failure; with no active network as
        // well, the network message shows instead.
        clearFixes()
        refresh()
        assertEquals("定位失败，请稍后再试！", ShadowToast.getTextOfLatestToast())

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        refresh()
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLineIsFavouritedThenUnfavouritedAndTheFavouritesListIt() {
        showTab()
        // Favouriting stores that line's id, and a second tap on the same row removes it again.
        row("1路").findViewById<View>(R.id.line_favorite).performClick()
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("110100001"), FavoriteManager.getAll().map { it.busLineId })
        // Lets the work posted by the tap run before row looks the views up again.
        idle()
        row("1路").findViewById<View>(R.id.line_favorite).performClick()
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        assertTrue(FavoriteManager.getAll().isEmpty())

        idle()
        row("52路").findViewById<View>(R.id.line_favorite).performClick()
        // After 52路 is favourited, the favourites entry starts FavoriteActivity, which must list
        // the line with its route text.
        host.findViewById<View>(R.id.mkzn_ffmtyw_pocfczk).performClick()
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(texts(favorites.window.decorView).containsAll(listOf("52路", "天安门东 → 东单路口")))
    }

    @Test
    fun aLineOpensWithItsStopsACityChoiceIsSearchedAndSearchFindsAStation() {
        showTab()
        // Tapping a row starts the line screen with the line id and the current city code as
        // string extras.
        row("52路").performClick()
        val lineIntent = shadowOf(host).nextStartedActivity
        assertEquals(listOf("110100052", "110000"), listOf(lineIntent.getStringExtra("busLineId"), lineIntent.getStringExtra("cityCode")))
        val line = Robolectric.buildActivity(LineActivity::class.java, lineIntent).setup().get()
        idle()
        assertTrue(texts(line.window.decorView).containsAll(listOf("天安门东(公交站)", "东单路口招呼站(公交站)")))

        host.findViewById<View>(R.id.ocmm_gdljzgp).performClick()
        val cityIntent = shadowOf(host).nextStartedActivity
        val city = Robolectric.buildActivity(CityActivity::class.java, cityIntent).setup().get()
        idle()
        // Picks the second city item, which must set RESULT_OK; the test then hands that result to
        // the host itself with receiveResult.
        city.findViewById<ViewGroup>(R.id.list_items).getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(city).resultCode)
        shadowOf(host).receiveResult(cityIntent, Activity.RESULT_OK, null)
        idle()
        // After the result the tab reloads for the chosen city, whose list includes 外滩.
        assertTrue(texts().contains("外滩"))

        host.findViewById<View>(R.id.odcn_mjkw).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.search_keyword).setText("人民")
        search.findViewById<View>(R.id.search_go).performClick()
        idle()
        // The results view must hold exactly one text for this keyword.
        assertEquals(listOf("人民广场(公交站)"), texts(search.findViewById(R.id.search_results)))
    }
}
