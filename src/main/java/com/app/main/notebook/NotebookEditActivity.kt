/*
 * Edits one notebook entry (title, content, picture, order and tag ids) and then saves it into or
 * deletes it from AppValue, reporting "add" or "delete" to the caller's listener. The caller sets
 * the entry and the listener through Launcher.start, and loadData then reads those static fields,
 * so start has to run before the screen is created. Text watchers turn the save button on or off.
 * Saving writes the values back into the same entry object the caller passed in. Every exit goes
 * through finish, which clears the static fields.
 */
package com.app.main.notebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.DeviceGuard.confirm
import app.ext.DeviceGuard.maxOrder
import app.ext.DeviceGuard.runIfAlive
import app.ext.DeviceGuard.setupLayout
import app.ext.DeviceGuard.updateOrder
import app.util.DeviceGuard.CachePathBuilder
import app.util.DeviceGuard.LayoutHelper
import app.util.DeviceGuard.ToastHelper
import app.util.DeviceGuard.ViewClickHelper
import app.module.DeviceGuard.notebook.AppValue
import app.module.DeviceGuard.notebook.DeleteConfirmDialog
import app.module.DeviceGuard.notebook.NotebookBean
import app.module.DeviceGuard.notebook.PermissionHelper
import app.module.DeviceGuard.notebook.Picture
import com.fh.bus.arrive.R
import com.app.main.base.BaseActivity2

class NotebookEditActivity : BaseActivity2() {
    var pictureDialog: NotebookPictureDialog? = null


    var tagIds: IntArray? = null
    var picture: Picture? = null
    /**
     * Position of the entry. New entries get it from loadData and existing ones keep theirs.
     * saveAndFinish passes it to updateOrder and stores it on the entry.
     */
    var order: Int = 0
    /**
     * noteTitle and content only hold the loaded values. saveAndFinish reads the EditTexts
     * directly, so changing these fields has no effect on what is saved.
     */
    var noteTitle: String? = ""
    var content: String? = ""

    /**
     * The entry and listener are passed through static fields instead of intent extras, so edits
     * change the caller's own object. A second start before finish replaces both.
     */
    companion object Launcher {
        private var currentNotebook: NotebookBean? = null
        private var callback: PermissionHelper? = null

        fun start(activity: Activity, notebookBean: NotebookBean, listener: PermissionHelper?) {
            currentNotebook = notebookBean
            callback = listener

            val intent = Intent(activity, NotebookEditActivity::class.java)

            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_notebook_edit


    }

    override fun loadData() {

        val view = findViewById<FrameLayout>(R.id.qedmj_pyhx_trzyt)
        setupLayout(view)

        // A stored notebook with order 0 is new: give it the next order
        if (currentNotebook?.order == 0) {
            // Worked example: with an empty notebookList the order is 1; if maxOrder() returns 4,
            // the order is 5.
            order = if (AppValue.notebookList.size == 0) 1
            else maxOrder() + 1
            tagIds = currentNotebook?.tagIds
        } else {
            // The delete button only appears when an existing entry is being edited.
            findViewById<ImageView>(R.id.otgiva_ujvigmt).visibility = View.VISIBLE

            // If start was never called, currentNotebook is null, the check above is false, and
            // the order falls back to 0.
            order = currentNotebook?.order ?: 0
            tagIds = currentNotebook?.tagIds
            noteTitle = currentNotebook?.title
            content = currentNotebook?.content
            picture = currentNotebook?.picture
            findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).setText(noteTitle)
            findViewById<EditText>(R.id.bieoaj_iymhuau).setText(content)
            findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).clearFocus()
            findViewById<EditText>(R.id.bieoaj_iymhuau).clearFocus()
        }
        // This runs after picture is set so the preview matches the loaded entry.
        updateImageViews()
    }

    /**
     * Both fields must be non-empty. For example, title "a" with empty content returns false and
     * the save button stays disabled.
     */
    private fun hasInputs(): Boolean {
        return findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).text.length > 0
                && findViewById<EditText>(R.id.bieoaj_iymhuau).text.length > 0
    }

    /**
     * The entry's fields are filled in before saveNotebook so the stored object is complete.
     * finish runs last because it nulls currentNotebook and callback. The listener hears "add"
     * even when an existing entry was edited, and also when there was no entry to save.
     */
    private fun saveAndFinish() {

        updateOrder(order)
        currentNotebook?.order = order
        currentNotebook?.tagIds = tagIds
        currentNotebook?.title = findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).text.toString()
        currentNotebook?.content = findViewById<EditText>(R.id.bieoaj_iymhuau).text.toString()
        currentNotebook?.picture = picture
        if (currentNotebook != null) {
            AppValue.saveNotebook(currentNotebook!!)
        }
        callback?.report("add")
        finish()
    }

    private fun showPictureDialog() {
        // The dialog is created once and reused, but its listener is set again on every call.
        if (pictureDialog == null) pictureDialog = NotebookPictureDialog.newInstance(this)
        pictureDialog!!.setOnPictureSelectedListener(object : NotebookPictureDialog.OnPictureSelectedListener {
            override fun onPictureSelected(picture: Picture) {
                pictureDialog!!.dismiss()
                // The selection is applied only if the activity is still alive when the dialog
                // reports back.
                runIfAlive(this@NotebookEditActivity) {
                    this@NotebookEditActivity.picture = picture
                    updateImageViews()
                }
            }
        })
        // Showing a fragment dialog while the activity is finishing is skipped.
        if (!isFinishing) {
            pictureDialog!!.showDialog(supportFragmentManager, "notebookPictureDialog")
        }
    }

    /**
     * Switches between two states. With a picture, the preview and remove views show and the add
     * view hides. Without one, the reverse happens and the preview drawable is cleared.
     */
    private fun updateImageViews() {
        if (picture == null) {
            findViewById<ImageView>(R.id.vgecuax_erxtrx).visibility = View.GONE
            findViewById<ImageView>(R.id.gnjc_hkizzru_vtowf).visibility = View.GONE
            findViewById<ImageView>(R.id.dbdqkj_gjyd).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.vgecuax_erxtrx).setImageDrawable(null)
        } else {
            findViewById<ImageView>(R.id.vgecuax_erxtrx).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.gnjc_hkizzru_vtowf).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.dbdqkj_gjyd).visibility = View.GONE

            // The preview is drawn from the picture's resource id. Otherwise its drawable is
            // cleared.
            if (picture?.resId != null) findViewById<ImageView>(R.id.vgecuax_erxtrx)
                .setImageResource(picture!!.resId)

            else findViewById<ImageView>(R.id.vgecuax_erxtrx).setImageDrawable(null)


        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These three cache flags are set to true every time the view is initialized.
        CachePathBuilder.put("isFirst", true)
        CachePathBuilder.put("isFirst5", true)
        CachePathBuilder.put("isFirst6", true)

        val line = findViewById<RelativeLayout>(R.id.svofogm_sgxl_awyyldw)

        LayoutHelper.install(this, line)

        val findViewById = findViewById<ImageView>(R.id.npmgdk_gwvluto)
        ViewClickHelper.addSingleClick(findViewById, object : ViewClickHelper.OnSingleClickListener {
            override fun onSingleClick() {
                finish()
            }
        })


        ViewClickHelper.addSingleClick(findViewById<ImageView>(R.id.dbdqkj_gjyd), object : ViewClickHelper.OnSingleClickListener {
            override fun onSingleClick() {
                runIfAlive(this@NotebookEditActivity) {
                    showPictureDialog()
                }
            }
        })


        findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Checked again after every edit to either field, so the save button tracks both
                // fields.
                findViewById<TextView>(R.id.frmhzwm_trmonq).setEnabled(hasInputs())
            }
        })
        findViewById<EditText>(R.id.bieoaj_iymhuau).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.frmhzwm_trmonq).setEnabled(hasInputs())
            }
        })
        ViewClickHelper.addSingleClick(findViewById<TextView>(R.id.frmhzwm_trmonq), object : ViewClickHelper.OnSingleClickListener {
            override fun onSingleClick() {
                // The empty checks are repeated here, with a toast for whichever field is empty.
                // This way a click that arrives while the button is still enabled cannot save a
                // blank entry.
                if (findViewById<EditText>(R.id.zmfflp_ahnbf_bnfi).text.toString().isEmpty()) {
                    ToastHelper.showToast("请编辑云签标题")
                    return
                }
                if (findViewById<EditText>(R.id.bieoaj_iymhuau).text.toString().isEmpty()) {
                    ToastHelper.showToast("请编辑云签内容")
                    return
                }
                // Saving happens only after the user confirms.
                confirm(this@NotebookEditActivity) {
                    saveAndFinish()
                }
            }
        })
        ViewClickHelper.addSingleClick(findViewById<ImageView>(R.id.gnjc_hkizzru_vtowf), object : ViewClickHelper.OnSingleClickListener {
            override fun onSingleClick() {
                runIfAlive(this@NotebookEditActivity) {
                    // Removing the picture only clears the local value. The entry keeps its old
                    // picture until it is saved.
                    picture = null
                    updateImageViews()
                }
            }
        })

        ViewClickHelper.addSingleClick(findViewById<ImageView>(R.id.otgiva_ujvigmt), object : ViewClickHelper.OnSingleClickListener {
            override fun onSingleClick() {
                runIfAlive(this@NotebookEditActivity) {
                    val deleteDialog = DeleteConfirmDialog(this@NotebookEditActivity)
                    deleteDialog.setListener(object : DeleteConfirmDialog.OnDeleteListener {
                        override fun delete() {
                            // With no entry, confirming the delete does nothing and the screen
                            // stays open.
                            if (currentNotebook != null) {
                                AppValue.delete(currentNotebook!!)
                                callback?.report("delete")
                                finish()
                            }
                        }
                    })
                    deleteDialog.show()
                }
            }
        })
    }

    /**
     * Saving, deleting and going back all close the screen here; the static fields are dropped so
     * the caller that owns the listener can be freed.
     */
    override fun finish() {
        // The static fields are cleared after super.finish, on every path that closes the screen.
        super.finish()
        currentNotebook = null
        callback = null
    }
}
