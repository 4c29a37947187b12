/*
 * Shows the completion screen. initView applies insets, leaves fullscreen, and schedules a
 * DialogHelper call for one second later. It then fills the banner container through
 * DialogHelper.fillLayout and sets three fixed Chinese status texts. The back key and the close
 * image both restart MainActivity as the root of a fresh task and finish this screen.
 * runScanAnimation does nothing here.
 */
package com.mireria.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.helper.DeviceGuard.DialogHelper
import app.view.DeviceGuard.ClickHelper
import app.view.DeviceGuard.LayoutHelper
import com.fh.bus.arrive.R
import com.belvario.main.MainActivity
import com.mireria.app.base.BaseActivity2

class MireRiaActivity : BaseActivity2() {

    override fun getLayoutId(): Int =  R.layout.activity_junk_clean

    override fun onBackPressed() {
        var intent=Intent(this,MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity becomes its
        // only activity. super.onBackPressed is not called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun runScanAnimation() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.zpqa_dabrwdl_qbgh)
        LayoutHelper.applyInsets(this, root)
        LayoutHelper.setFullscreen(this, false)
        // Fires one second after initView, and the callback passed to showThenRun is empty.
        Handler().postDelayed({
            DialogHelper.showThenRun(this) {

            }
        }, 1000L)

        val adBannerContainer = findViewById<FrameLayout>(R.id.mxegzhc_qoywxxb)
        DialogHelper.fillLayout(this, adBannerContainer)

        findViewById<TextView>(R.id.ocnyyx_pfmmvn_zfsm)
            .text = "清理垃圾完成"

        findViewById<TextView>(R.id.hmmegg_gyljty_owff)
            .text = "清理完成"

        findViewById<TextView>(R.id.ancmdcy_zqnc_cidzale)
            .text ="养成清理习惯，可以让手机使用更久！"

        findViewById<ImageView>(R.id.cdkde_xzrcbaf_rziuz).apply {
            // The close image calls the overridden onBackPressed, so it leads to MainActivity
            // exactly as the back key does.
            ClickHelper.bindClick(this, object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    onBackPressed()
                }
            })
        }
    }
}
