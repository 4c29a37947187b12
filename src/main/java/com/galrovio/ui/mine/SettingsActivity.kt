/*
 * Settings screen whose rows are all wired in initView. Feedback and report both open
 * FeedbackActivity, with report adding jubao_type 11. The two agreement rows open web pages at
 * addresses read from CachePathBuilder, and account deletion takes two LogoutDialog steps.
 */
package com.galrovio.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.dialog.LogoutDialog
import app.util.common.CachePathBuilder
import com.fh.bus.arrive.R
import com.galrovio.main.feedback.FeedbackActivity
import com.home.entry.base.BaseActivity2
import common.bus.core.web.WebHelper

/** Settings: feedback, report, the agreements the splash stored, and account deletion. */
class SettingsActivity : BaseActivity2() {
    override fun getLayoutId() = R.layout.activity_settings

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_text).text = "设置"
        click(R.id.title_back) { finish() }
        click(R.id.settings_feedback) { startActivity(Intent(this, FeedbackActivity::class.java)) }
        click(R.id.settings_report) {
            startActivity(Intent(this, FeedbackActivity::class.java).putExtra("jubao_type", 11))
        }
        click(R.id.settings_privacy) { agreement("privacy_agreement", "隐私政策") }
        click(R.id.settings_user) { agreement("user_agreement", "用户协议") }
        click(R.id.settings_logout) { confirmLogout(0) }
    }

    override fun initData() {
    }

    /**
     * Finds the view and sets its click action. It throws if the id is missing from the layout.
     */
    private fun click(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    /**
     * Reads the stored address on each tap, so a value stored after the screen opened is still
     * used.
     */
    private fun agreement(key: String, title: String) =
        WebHelper.open(this, CachePathBuilder.getString(key), title, 1)

    /** Step 0 warns, step 1 confirms; the confirm of step 1 deletes the account's stored data. */
    private fun confirmLogout(type: Int) {
        val dialog = LogoutDialog(this, type)
        dialog.setListener(object : LogoutDialog.ClickListener {
            override fun onClick() {
                if (type == 0) {
                    confirmLogout(1)
                } else {
                    // Clears every stored value. finishAffinity then closes this screen and the
                    // ones beneath it in the task.
                    CachePathBuilder.clear()
                    finishAffinity()
                }
            }
        })
        dialog.show()
    }
}
