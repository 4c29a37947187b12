package com.belvario.main

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.helper.dialog.DialogHelper
import com.buswidget.provider.WidgetProvider
import com.calnotor.app.ui.ArrivalFragment
import com.fh.bus.arrive.R
import com.zalrodex.msnfsmhf.busstation.BusStationFragment
import com.zalrodex.msnfsmhf.wishdjsdgs.ToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The home screen's widget host: a provider-wide update reaches each placed widget. */
@Implements(AppWidgetManager::class)
class WidgetHost : ShadowAppWidgetManager() {
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetHost::class])
class MainActivityTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tabs(activity: MainActivity = main) = activity.supportFragmentManager.fragments.filter { it.id == R.id.ithkw_hmxggaxi_aixrzzln }

    @Test
    fun tabsAddEachFragmentOnceAndShowOnlyTheSelected() {
        val home = R.id.ffhf_wsfupx_ijxlwk to R.id.nokon_qfqlkvn_rnlvbaz
        val tools = R.id.zgyhu_ijtfw to R.id.ohrzry_wjrrj
        val arrival = R.id.xqigfzr_bivv_yvqtjs to R.id.hczg_domghl_ricqn
        val made = HashMap<Class<*>, Fragment>()
        for ((tab, type) in listOf(home to BusStationFragment::class.java, tools to ToolsFragment::class.java,
            arrival to ArrivalFragment::class.java, home to BusStationFragment::class.java, tools to ToolsFragment::class.java)) {
            main.findViewById<android.view.View>(tab.first).performClick()
            ShadowLooper.idleMainLooper()
            val shown = tabs().single { !it.isHidden }
            assertSame(type, shown.javaClass)
            assertSame(made.getOrPut(type) { shown }, shown)
            for (other in listOf(home, tools, arrival)) {
                assertEquals(other == tab, main.findViewById<android.view.View>(other.first).isSelected)
                assertEquals(other == tab, main.findViewById<TextView>(other.second).currentTextColor == main.getColor(2131099757))
            }
        }
        assertEquals(3, tabs().size)
    }

    @Test
    fun recreatedScreenTakesBackItsTabsAndShowsHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<android.view.View>(R.id.zgyhu_ijtfw).performClick()
        ShadowLooper.idleMainLooper()
        val again = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        val tabs = tabs(again)
        assertEquals(listOf(BusStationFragment::class.java, ToolsFragment::class.java), tabs.map { it.javaClass }.sortedBy { it.name })
        assertSame(BusStationFragment::class.java, tabs.single { !it.isHidden }.javaClass)
        again.findViewById<android.view.View>(R.id.zgyhu_ijtfw).performClick()
        ShadowLooper.idleMainLooper()
        assertSame(ToolsFragment::class.java, tabs.single { !it.isHidden }.javaClass)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == "background" })
    }

    @Test
    fun placedWidgetIsFilledOnceIsCreateWgIsSet() {
        val widgets = shadowOf(AppWidgetManager.getInstance(main))
        val id = widgets.createWidget(WidgetProvider::class.java, 2131492951)
        assertEquals("--", widgets.getViewFor(id).findViewById<TextView>(R.id.aqhelpboshop).text)
        main.updateWidget()
        val view = widgets.getViewFor(id)
        assertEquals(DialogHelper.getUsedSize(), view.findViewById<TextView>(R.id.aqhelpboshop).text)
        assertEquals(DialogHelper.getFreeSize(), view.findViewById<TextView>(R.id.aqhelpboweixin).text)
    }
}
