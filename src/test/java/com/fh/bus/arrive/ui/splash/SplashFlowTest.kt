/*
 * Checks the splash screen's first-run agreement flow against a local BackendServer. Agreeing
 * stores the consent; after a fixed wait the splash opens MainActivity, finishes, and the four
 * agreement links end up stored under their keys. Refusing finishes the splash without opening
 * anything. A channel test expects fixed links to be stored with the server stopped. Waits share
 * one main-looper clock that the splash also moves, so each wait is measured from a recorded
 * uptime rather than added up.
 */
package com.fh.bus.arrive.ui.splash

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import app.agreement.common.AgreementState
import app.network.common.BridgeValues
import app.util.common.CachePathBuilder
import backend.BackendServer
import com.belvario.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    private val server = BackendServer(0).also { BridgeValues.baseUrl = it.url() }
    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
    private val links = "https://h5.acme.example/protocol-config/tdgj/"

    @After
    fun stop() = server.stop()

    private fun launch() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    /**
     * The latest dialog must be an AlertDialog or the cast throws; idling afterwards runs what the
     * click posted.
     */
    private fun answer(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    // The splash's animation moves the clock while the looper idles: times count from [from].
    private fun idleUntil(from: Long, ms: Long) = ShadowLooper.idleMainLooper(from + ms - SystemClock.uptimeMillis(), MILLISECONDS)

    /**
     * Polls 250 times with 20 ms sleeps, about five seconds, so a value stored outside the main
     * looper has time to appear; returns null if it never does.
     */
    private fun stored(key: String): String? {
        repeat(250) { CachePathBuilder.getString(key)?.let { return it }; Thread.sleep(20) }
        return null
    }

    /**
     * Reading nextStartedActivity removes that intent from the shadow's queue, so each call sees
     * only starts made since the last one.
     */
    private fun opened(splash: SplashActivityZs) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun firstLaunchAsksAgreementThenOpensMainAfterFallback_secondLaunchSkipsIt() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val agreedAt = SystemClock.uptimeMillis()
        answer(BUTTON_POSITIVE)
        assertTrue(AgreementState.isAgreed())
        // Nothing has opened 4000 ms after agreeing and MainActivity has by 5100 ms, which pins
        // the splash's delay between those two points.
        idleUntil(agreedAt, 4000)
        assertNull(opened(splash))
        idleUntil(agreedAt, 5100)
        assertEquals(MainActivity::class.java.name, opened(splash))
        assertTrue(splash.isFinishing)

        // Each key must hold the page named after it, in the same order; stored waits for each key
        // in turn.
        assertEquals(listOf("privacy", "user", "sdk-list", "detailed-list").map { "$links$it.html" }, keys.map(::stored))

        val again = launch()
        // The same dialog object still being the latest means the second launch showed no new
        // dialog, because the agreement is kept.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        idleUntil(SystemClock.uptimeMillis(), 5100)
        assertEquals(MainActivity::class.java.name, opened(again))
    }

    @Test
    fun disagreeClosesTheSplash() {
        val splash = launch()
        answer(BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertFalse(AgreementState.isAgreed())
        // Even six seconds after refusing, the splash has started nothing.
        idleUntil(SystemClock.uptimeMillis(), 6000)
        assertNull(opened(splash))
    }

    @Test
    fun baiduChannelStoresTheFixedLinks() {
        // The server is stopped first, so the links stored here cannot come from it.
        server.stop()
        val app = RuntimeEnvironment.getApplication()
        // Puts CHANNEL into the package's application meta-data before launch, so the splash reads
        // the changed value.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "baidu")
        launch()
        val fixed = listOf("2c72677fc7694c89aa681897d13bb22b", "6e39fd74a6044f5d871055b3a97f8921",
            "422d7ea39afe448898c771c2d5652ef5", "30e43258fc7541edb9b37721a28d9364")
        assertEquals(fixed.map { "$links$it.html" }, keys.map(::stored))
    }
}
