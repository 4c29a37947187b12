/*
 * Follows the junk scan to its result screen and back. JunkScanActivity counts up a size, then
 * starts MireRiaActivity and finishes. That screen's button then starts MainActivity in a fresh
 * task. With animator durations scaled to zero the count ends at once, while the screen's own
 * delay still runs on the looper clock.
 */
package com.mireria.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.widget.TextView
import com.belvario.main.MainActivity
import com.fh.bus.arrive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class JunkFlowTest {
    @Test
    fun scanCountsUpThenCleanScreenOpens_backReturnsToMain() {
        ValueAnimator.setDurationScale(0f) // the count shows its end at once; the screen's own timer stays
        val scan = Robolectric.buildActivity(JunkScanActivity::class.java).setup().get()
        // At 3400 ms nothing has started and the count reads 400 to 600 MB. After 100 ms more the
        // result screen has started, which brackets the scan's delay.
        ShadowLooper.idleMainLooper(3400, MILLISECONDS)
        assertNull(shadowOf(scan).nextStartedActivity)
        val count = scan.findViewById<TextView>(R.id.jamyp_wzfoeua).text
        assertTrue("$count", count.endsWith("MB") && count.removeSuffix("MB").toString().toInt() in 400..600)

        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        val next = shadowOf(scan).nextStartedActivity
        assertEquals(MireRiaActivity::class.java.name, next.component?.className)
        assertTrue(scan.isFinishing)

        val clean = Robolectric.buildActivity(MireRiaActivity::class.java, next).setup().get()
        assertEquals("清理完成", clean.findViewById<TextView>(R.id.hmmegg_gyljty_owff).text)
        assertEquals("养成清理习惯，可以让手机使用更久！", clean.findViewById<TextView>(R.id.ancmdcy_zqnc_cidzale).text)
        clean.findViewById<android.view.View>(R.id.cdkde_xzrcbaf_rziuz).performClick()
        val main = shadowOf(clean).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The flags must be exactly NEW_TASK with CLEAR_TASK, so MainActivity starts with the old
        // task's activities cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertTrue(clean.isFinishing)
    }
}
