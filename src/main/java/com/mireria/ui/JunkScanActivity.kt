/*
 * Runs a count-up animation that ends on a megabyte figure drawn at random. After the same 3.5
 * seconds it calls DialogHelper.showThen with a callback that opens MireRiaActivity and finishes
 * this screen. The BaseActivity2 overrides supply the layout, inset setup and animation. The
 * handler field holds the delayed step, which is why onDestroy clears it.
 */
package com.mireria.ui

import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import app.helper.DeviceGuard.DialogHelper
import app.view.DeviceGuard.LayoutHelper
import com.countview.widget.CountTextView
import com.fh.bus.arrive.R
import com.mireria.app.base.BaseActivity2
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.startActivity

class JunkScanActivity : BaseActivity2() {
    /**
     * Shared with onDestroy, so the pending hand-off can be cancelled if the activity is destroyed
     * before the delay ends.
     */
    val handler = Handler()
    /**
     * When true, runScanAnimation logs an analytics event before it starts counting.
     */
    var reportEvent: Boolean = false

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message, so the delayed step cannot open
        // MireRiaActivity after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int = R.layout.activity_junk_scan

    override fun runScanAnimation() {
        if (reportEvent) {
            MobclickAgent.onEvent(this, "bdcs_course")
        }

        findViewById<CountTextView>(R.id.jamyp_wzfoeua)
                .apply {
                    // Matches the 3500 ms delay below, so the hand-off begins as the count
                    // finishes.
                    setDuration(3500L)
                    // The target comes from DialogHelper.randomInt with bounds 400 and 600, not
                    // from any scan, and the count starts at "0".
                    setNumber(DialogHelper.randomInt(400, 600).toString(), "0")
                    setPostfixString("MB")
                }

        // Once the count animation has run, move on to the clean screen
        handler.postDelayed({
            DialogHelper.showThen(this) {
                startActivity<MireRiaActivity>()
                finish()
            }
        }, 3500L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.oaufh_fuomu_awbw)
        LayoutHelper.applyInsets(this, root)
    }

}
