/*
 * Drives FeedbackActivity against a local BackendServer. Each test opens the screen with a
 * jubao_type extra, fills the two text fields and taps submit. It then checks the JSON body the
 * server recorded, or the toast shown. A new server is started before each test and stopped after
 * it, and BridgeValues.baseUrl is pointed at it before the activity is created. The request leaves
 * the main thread's control, so submitting tests sleep and idle the main looper until the activity
 * finishes.
 */
package com.galrovio.main.feedback

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.common.BridgeValues
import backend.BackendServer
import com.fh.bus.arrive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0)
        BridgeValues.baseUrl = server.url()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Type 0 is the default; type 11 is the report mode checked in the last test, where it changes
     * the title.
     */
    private fun open(jubaoType: Int = 0): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent.putExtra("jubao_type", jubaoType))
            .setup().get()
    }

    /**
     * Fills the content field, then the phone field, then clicks submit; validation runs on the
     * click, so both fields must be set first.
     */
    private fun Activity.submit(content: String, phone: String) {
        findViewById<EditText>(R.id.vxwoha_awghe).setText(content)
        findViewById<EditText>(R.id.fdiur_cvqftin).setText(phone)
        findViewById<View>(R.id.qycr_batcf_kklz).performClick()
    }

    /** Lets the call reach the server and its answer come back to the main thread. */
    private fun Activity.awaitFinish() {
        // The wait gives up after ten seconds of wall time without failing, leaving the asserts
        // that follow to report what did not happen.
        val end = System.currentTimeMillis() + 10_000
        while (!isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sendsTheThirdTypeAndShowsTheServersAnswer() {
        val activity = open()
        // Picks a feedback type before submitting; the body must then carry feedbackType 3.
        activity.findViewById<View>(R.id.ddbd_vrnq).performClick()
        // The spaces around the content are trimmed before sending, as the assert on content
        // expects.
        activity.submit("  到站时间不准 ", "13800138000")
        activity.awaitFinish()

        // single() fails if the server recorded no feedback or more than one.
        val sent = server.feedbacks().single()
        assertEquals("到站时间不准", sent["content"].asString)
        assertEquals("13800138000", sent["contactInformation"].asString)
        assertEquals(3, sent["feedbackType"].asInt)
        assertEquals("tdgj", sent["appSource"].asString)
        assertEquals("1.0", sent["appVersion"].asString)
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checksThePhoneFirstThenTheContent() {
        val activity = open()
        // A ten-digit phone is rejected before the content is looked at; then a valid phone with
        // whitespace-only content is rejected as empty.
        activity.submit("", "1380013800")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        activity.submit(" \t ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Idles so any request a submit could have posted has run before checking that none
        // reached the server.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.feedbacks().isEmpty())
    }

    @Test
    fun showsAnErrorWhenTheServerIsDown() {
        // With the server stopped before opening, the submit must end in the network error toast;
        // awaitFinish returns when the activity finishes or after ten seconds.
        server.stop()
        val activity = open()
        activity.submit("到站时间不准", "13800138000")
        activity.awaitFinish()
        assertEquals("提交失败，请检查网络后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportModeAndTheContactDialogCopyingTheNumber() {
        val activity = open(11)
        assertEquals("投诉举报", activity.findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text.toString())
        activity.findViewById<View>(R.id.djwohyl_cszy).performClick()
        // Tapping the contact entry opens a dialog, and its copy view must put the number on the
        // clipboard and show a toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ximm_lhap_ieele).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
