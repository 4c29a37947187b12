/*
 * Checks the settings screen. Each entry must start the expected activity with the expected
 * extras. The agreement entries must open WebActivity on the links stored under privacy_agreement
 * and user_agreement. Account deletion must ask through two dialogs before clearing stored data
 * and finishing. The activity is built lazily, so each test stores its links with CachePathBuilder
 * before the first access creates the screen.
 */
package com.galrovio.ui.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.util.common.CachePathBuilder
import com.fh.bus.arrive.R
import com.galrovio.main.feedback.FeedbackActivity
import common.bus.core.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }

    /**
     * Returns the intent the click started; reading nextStartedActivity removes it, so each call
     * sees only its own click.
     */
    private fun clickAndNext(id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachEntryOpensItsTarget() {
        CachePathBuilder.put("privacy_agreement", "https://example.org/privacy.html")
        CachePathBuilder.put("user_agreement", "https://example.org/user.html")

        val feedback = clickAndNext(R.id.settings_feedback)
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // The default 0 in getIntExtra means a missing extra also passes this check; the report
        // entry must pass 11.
        assertEquals(0, feedback.getIntExtra("jubao_type", 0))
        assertEquals(11, clickAndNext(R.id.settings_report).getIntExtra("jubao_type", 0))

        for ((id, url) in listOf(R.id.settings_privacy to "privacy", R.id.settings_user to "user")) {
            // Each started intent is run through WebActivity, and its WebView's last loaded URL
            // must be the stored link for that entry.
            val web = Robolectric.buildActivity(WebActivity::class.java, clickAndNext(id)).setup().get()
            assertEquals("https://example.org/$url.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun accountDeletionAsksTwiceThenClearsTheStoredData() {
        CachePathBuilder.put("privacy_agreement", "https://example.org/privacy.html")
        activity.findViewById<View>(R.id.settings_logout).performClick()
        // The first confirm click opens the second dialog, so each pass reads the latest dialog
        // afresh and checks its title before confirming.
        for (title in listOf("注销提示", "确认注销")) {
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(title, dialog.findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text.toString())
            dialog.findViewById<View>(R.id.awivz_opwmtcr).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After the second confirmation the stored link is gone.
        assertNull(CachePathBuilder.getString("privacy_agreement"))
        assertTrue(activity.isFinishing)
    }
}
