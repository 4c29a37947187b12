package app.ui.dialog

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fh.bus.arrive.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun text(d: Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()

    private fun click(d: Dialog, id: Int) = d.findViewById<View>(id).performClick()

    @Test
    fun guideDialogOpensThisAppsSettingsOrOnlyCloses() {
        val d = PermissionGuideDialog(act, 3).apply { show() }
        assertEquals("无法使用位置权限", text(d, R.id.cvnpf_elcnxco))
        click(d, R.id.fidozsl_mhyl)
        val intent = shadowOf(act).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        assertEquals("package:com.fh.bus.arrive", intent.data.toString())
        assertFalse(d.isShowing)

        val other = PermissionGuideDialog(act, 3).apply { show() }
        click(other, R.id.plhu_rnphxgx)
        assertNull(shadowOf(act).nextStartedActivity)
        assertFalse(other.isShowing)
    }

    @Test
    fun permissionDialogShowsTheTextsAndIconOfItsType() {
        for ((type, title, icon) in listOf(
            Triple(1, "相机", 2131558632), Triple(2, "存储", 2131558454),
            Triple(3, "位置", 2131558531), Triple(4, "相册", 2131558437), Triple(9, "", R.mipmap.ic_perm_storage)
        )) {
            val d = PermissionDialog(act, type).apply { show() }
            assertEquals(title + "权限使用说明", text(d, R.id.hocfm_kqmkcz_lkgskyy))
            assertEquals(icon, shadowOf(d.findViewById<ImageView>(R.id.rlcpcw_fsfb).drawable).createdFromResId)
            d.dismiss()
        }
    }

    @Test
    fun logoutDialogStepsAndButtons() {
        val calls = mutableListOf<Boolean>()
        fun open(type: Int) = LogoutDialog(act, type).apply {
            show()
            setListener(object : LogoutDialog.ClickListener {
                override fun onClick() { calls.add(isShowing) }
            })
        }
        val first = open(0)
        assertEquals("注销提示", text(first, R.id.hocfm_kqmkcz_lkgskyy))
        assertEquals("注销", text(first, R.id.awivz_opwmtcr))
        click(first, R.id.hxfob_ongebw_bjvn)
        assertFalse(first.isShowing)
        assertEquals(emptyList<Boolean>(), calls)

        val last = open(1)
        assertEquals("确认注销", text(last, R.id.hocfm_kqmkcz_lkgskyy))
        assertEquals("确定", text(last, R.id.awivz_opwmtcr))
        click(last, R.id.awivz_opwmtcr)
        // The listener ran while the dialog still showed, then it closed.
        assertEquals(listOf(true), calls)
        assertFalse(last.isShowing)
    }
}
