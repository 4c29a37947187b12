/*
 * Robolectric tests of the tools tab as a user drives it: `showTab` adds a `ToolsFragment` to a
 * bare activity, each `click` lets the main looper run before and after, and `editor` builds the
 * activity that the last click started. The photo tools first ask for storage permissions; once
 * `grant` has run, each tool starts the photo picker with its own content type. Notes are added,
 * changed and deleted in the editor activity, stored in `AppValue.notebookList` and then shown in
 * the tab's list.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ext.DeviceGuard.updateOrder
import app.helper.dialog.DialogHelper
import app.module.DeviceGuard.notebook.AppValue
import app.module.DeviceGuard.notebook.NotebookBean
import com.app.main.notebook.NotebookEditActivity
import com.app.main.notebook.NotebookPictureDialog
import com.app.main.notebook.ToolAdapter
import com.fh.bus.arrive.R
import core.data.local.defaults.IntArrays
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolsFragmentTest {
    private lateinit var host: AppCompatActivity
    private lateinit var fragment: ToolsFragment

    /**
     * Moves the main looper's clock on by one second and runs every task that falls due, so work
     * posted with a short delay also runs before the next assertion.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /**
     * Idling before the click lets pending setup finish first, and idling after it lets the
     * dialogs and activity starts that the click posted become visible to the assertions.
     */
    private fun click(view: View) {
        idle()
        view.performClick()
        idle()
    }

    /** The storage permissions, and an external storage dir, so the all-files check (R on) answers yes. */
    private fun grant() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*DialogHelper.requiredPermissions())
        ShadowEnvironment.addExternalDir("sdcard")
    }

    private fun showTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = ToolsFragment()
        // `commitNow` attaches the fragment at once, so `requireView` works as soon as this
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    private fun <T : View> tab(id: Int): T = fragment.requireView().findViewById(id)

    private val list get() = tab<RecyclerView>(R.id.cpwwpn_qnpl_rbhnh)

    /**
     * This is read again on every access, so it shows the list as the adapter holds it after the
     * last idle.
     */
    private val titles get() = (list.adapter as ToolAdapter).data.map { it.title }

    /** Runs the editor that the last click started, as the host would. */
    private fun editor(): NotebookEditActivity {
        // `nextStartedActivity` removes the intent it returns, so each click that starts one
        // activity is matched by exactly one call here.
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(NotebookEditActivity::class.java, intent).setup().get()
    }

    /**
     * Saving shows a dialog and writes nothing until its positive button is pressed, as the empty
     * list checked before `confirm` shows.
     */
    private fun confirm() = click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))

    private fun NotebookEditActivity.pick(index: Int) {
        click(findViewById(R.id.dbdqkj_gjyd))
        val dialog = supportFragmentManager.findFragmentByTag("notebookPictureDialog") as DialogFragment
        // The picker dialog's child at `index` is the picture picked; picking child 2 stores
        // `NotebookPictureDialog.pictures[2]`.
        click((dialog.requireView() as ViewGroup).getChildAt(index))
    }

    @Test
    fun eachPhotoToolOpensThePickerWithItsContentTypeOnlyWithPermissions() {
        showTab()
        click(tab(R.id.qxojngh_mswjv))
        // With no permission granted, the click starts the system permission request instead of
        // the picker; the null check that follows proves that nothing else was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).nextStartedActivity.action)
        assertNull(shadowOf(host).nextStartedActivity)

        grant()
        // Ids are paired with the content types 1, 2 and 3; `getIntExtra` falls back to 0, so a
        // missing extra fails the assertion.
        for ((id, type) in listOf(R.id.qxojngh_mswjv to 1, R.id.myzq_hrdsz to 2, R.id.ipalmr_yhwtklc to 3)) {
            click(tab(id))
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(PhotoPickerActivity::class.java.name, intent.component?.className)
            assertEquals(type, intent.getIntExtra("contentType", 0))
        }
    }

    @Test
    fun addSavesOnlyWithTitleContentAndConfirmThenTheTabListsIt() {
        grant()
        showTab()
        // An empty tab still has one row, the hint text, so the item count is 1 and not 0.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("还没有云签，点击“新建云签”添加", (list.getChildAt(0) as TextView).text.toString())

        click(tab(R.id.zoneodg_jrbjcq))
        val editor = editor()
        val save = editor.findViewById<TextView>(R.id.frmhzwm_trmonq)
        // `performClick` reaches the handler even though the button is disabled; it names the
        // first empty field in a toast: the title first, then the content.
        assertFalse(save.isEnabled)
        click(save)
        assertEquals("请编辑云签标题", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).setText("早班")
        assertFalse(save.isEnabled)
        click(save)
        assertEquals("请编辑云签内容", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.bieoaj_iymhuau).setText("7:10 的 21 路")
        assertTrue(save.isEnabled)
        click(save)
        assertTrue(AppValue.notebookList.isEmpty())
        confirm()

        // After confirming, the editor finishes and the tab lists the new note without being shown
        // again.
        assertTrue(editor.isFinishing)
        assertEquals(listOf("早班"), titles)
        click(tab(R.id.zoneodg_jrbjcq))
        editor().apply {
            findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).setText("晚班")
            findViewById<EditText>(R.id.bieoaj_iymhuau).setText("18:30")
            click(findViewById(R.id.frmhzwm_trmonq))
        }
        confirm()
        // Orders count up from 1 in the order the notes were created.
        assertEquals(listOf(1, 2), AppValue.notebookList.map { it.order })
        assertEquals(listOf("早班", "晚班"), titles)
    }

    @Test
    fun editChangesFieldsAndPictureAndDeleteRemovesTheNotebook() {
        AppValue.saveNotebook(NotebookBean(IntArrays.defaultIds()).apply { order = 1; title = "早班"; content = "21 路" })
        // Two notes are seeded, but the tab lists only the first (see the next assertion); after
        // the delete below, order 2 is still stored while the list is empty.
        AppValue.saveNotebook(NotebookBean(intArrayOf(7)).apply { order = 2; title = "别的" })
        updateOrder(2)
        grant()
        showTab()
        assertEquals(listOf("早班"), titles)

        click(list.getChildAt(0))
        val editor = editor()
        assertEquals("21 路", editor.findViewById<EditText>(R.id.bieoaj_iymhuau).text.toString())
        assertEquals(View.VISIBLE, editor.findViewById<ImageView>(R.id.otgiva_ujvigmt).visibility)
        editor.pick(1)
        // Picking picture 1 shows this view, and the `gnjc_hkizzru_vtowf` button clears it again
        // before picture 2 is picked.
        assertEquals(View.VISIBLE, editor.findViewById<ImageView>(R.id.vgecuax_erxtrx).visibility)
        click(editor.findViewById(R.id.gnjc_hkizzru_vtowf))
        assertEquals(View.GONE, editor.findViewById<ImageView>(R.id.vgecuax_erxtrx).visibility)
        editor.pick(2)
        editor.findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).setText("晚班")
        click(editor.findViewById(R.id.frmhzwm_trmonq))
        confirm()
        // Editing keeps the note's order of 1, so the lookup finds the changed note.
        val saved = AppValue.notebookList.first { it.order == 1 }
        assertEquals("晚班", saved.title)
        assertEquals(NotebookPictureDialog.pictures[2], saved.picture)
        assertEquals(listOf("晚班"), titles)

        click(list.getChildAt(0))
        val again = editor()
        assertEquals(View.VISIBLE, again.findViewById<ImageView>(R.id.vgecuax_erxtrx).visibility)
        click(again.findViewById(R.id.otgiva_ujvigmt))
        // Deleting asks in a dialog; confirming it finishes the editor and removes only the
        // order-1 note.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.arrival_delete_confirm))
        assertTrue(again.isFinishing)
        assertEquals(listOf(2), AppValue.notebookList.map { it.order })
        assertTrue(titles.isEmpty())
    }
}
