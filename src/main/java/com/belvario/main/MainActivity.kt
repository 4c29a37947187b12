/*
 * Runs a main screen with a three-tab bottom bar that swaps a bus-station, tools and arrival
 * fragment inside one container, and adds dialog, ad and home-screen widget hooks. initData takes
 * back fragments that a restore left behind, shows the home tab, wires the tab clicks and may show
 * a warning dialog. Each tab click hides every fragment, resets all tabs, then adds or shows its
 * own fragment, so the selected flag on the three tab layouts records which tab is current.
 * onResume may show a dialog and calls loadAd, where the canLoadAd flag gates ad requests. Back
 * must be pressed twice within two seconds to leave.
 */
package com.belvario.main

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.galrovio.application.App
import com.fh.bus.arrive.R
import com.fh.bus.arrive.ui.splash.SplashActivityZs
import com.gyf.immersionbar.ImmersionBar
import com.belvario.main.base.BaseActivity2
import com.zalrodex.msnfsmhf.busstation.BusStationFragment
import com.calnotor.app.ui.ArrivalFragment
import com.zalrodex.msnfsmhf.wishdjsdgs.ToolsFragment
import com.buswidget.provider.WidgetProvider
import app.helper.dialog.DialogHelper
import common.dialog.core.WarnDialog
import common.dialog.core.AdDialog
import common.util.core.ToastUtils
import common.util.core.CachePathBuilder
import common.util.core.MathUtils

class MainActivity : BaseActivity2() {
    /**
     * Starts at 0, so the first back press always finds a gap above 2000 ms and shows the toast
     * rather than finishing.
     */
    private var lastBackPressTime: Long = 0
    
    // 三个主要Fragment
    private var homeFragment: BusStationFragment? = null
    private var categoryFragment: ToolsFragment? = null
    private var mineFragment: ArrivalFragment? = null

    /**
     * Returns at once when home is already selected, so a repeated tap neither re-adds the
     * fragment nor commits an empty transaction; otherwise it hides all fragments and resets every
     * tab before highlighting this one.
     */
    private fun onHomeTabClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (findViewById<LinearLayout>(R.id.ffhf_wsfupx_ijxlwk).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // The fragment is created and added only on the first visit; later visits show the same
        // instance, so its state survives switching tabs.
        if (homeFragment == null) {
            homeFragment = BusStationFragment()
            transaction.add(R.id.ithkw_hmxggaxi_aixrzzln, homeFragment!!)
        } else {
            transaction.show(homeFragment!!)
        }
        findViewById<TextView>(R.id.nokon_qfqlkvn_rnlvbaz).setTextColor(resources.getColor(R.color.tab_selected))
        findViewById<ImageView>(R.id.evmhz_cdbl_yxvw).setImageResource(R.mipmap.tab_home_on)
        findViewById<LinearLayout>(R.id.ffhf_wsfupx_ijxlwk).isSelected = true
        transaction.commit()
    }

    /**
     * Same steps as the home tab, for the tools fragment and its tab views.
     */
    private fun onCategoryTabClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (findViewById<LinearLayout>(R.id.zgyhu_ijtfw).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (categoryFragment == null) {
            categoryFragment = ToolsFragment()
            transaction.add(R.id.ithkw_hmxggaxi_aixrzzln, categoryFragment!!)
        } else {
            transaction.show(categoryFragment!!)
        }
        findViewById<TextView>(R.id.ohrzry_wjrrj).setTextColor(resources.getColor(R.color.tab_selected))
        findViewById<ImageView>(R.id.bxjb_pxqr).setImageResource(R.mipmap.tab_tools_on)
        findViewById<LinearLayout>(R.id.zgyhu_ijtfw).isSelected = true
        transaction.commit()
    }

    /**
     * Same steps as the home tab, for the arrival fragment and its tab views.
     */
    private fun onMineTabClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (findViewById<LinearLayout>(R.id.xqigfzr_bivv_yvqtjs).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (mineFragment == null) {
            mineFragment = ArrivalFragment()
            transaction.add(R.id.ithkw_hmxggaxi_aixrzzln, mineFragment!!)
        } else {
            transaction.show(mineFragment!!)
        }
        findViewById<TextView>(R.id.hczg_domghl_ricqn).setTextColor(resources.getColor(R.color.tab_selected))
        findViewById<ImageView>(R.id.cwmevd_ejcdd).setImageResource(R.mipmap.tab_arrival_on)
        findViewById<LinearLayout>(R.id.xqigfzr_bivv_yvqtjs).isSelected = true
        transaction.commit()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms gives
        // a gap of 1500, not above 2000, so the app leaves; a press at 12500 ms instead gives
        // 2500, which shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            // An intent with the action "background" is broadcast through the application context
            // before the activity finishes.
            App.getAppContext().sendBroadcast(Intent("background"))
            finish()
        }
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }
    /**
     * 每一次进入主页都会 掉用onResume 方法
     */
    override fun onResume() {
        super.onResume()
        // Both checks must pass. The first is given null and the second this activity.
        if (BasisTask.exeTaskEventResultBoolen(null, 5) && BasisTask.exeTaskEventResultBoolen(
                this, 1
            )
        ) {
            DialogHelper.showDialog(this)
        }
        // Source 0 is passed on every resume, so only an ad started here may open the pending
        // dialog when it closes.
        loadAd(0)
    }

    // source 0 comes from onResume; only then does closing the ad open the pending dialog
    private fun loadAd(source: Int){
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
            // The first dialog needs the stored "isFirst" flag to be true and canLoadAd to be
            // false. "isFirst" is cleared before the dialog opens, so it is shown only once, with
            // an empty callback.
            if (CachePathBuilder.getBoolean("isFirst") &&  !canLoadAd){
                if ( BasisTask.exeTaskEventResultBoolen(null, 5)){
                    CachePathBuilder.putBoolean("isFirst",false)
                    DialogHelper.showFirstDialog(this@MainActivity){

                    }
                }
            }
        }

        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
            if (canLoadAd){
                // The flag is cleared before the request, so a resume during loading cannot start
                // a second one; it stays false until setCanLoadAd(true) is called.
                canLoadAd = false
                LuckWork.loadV(this, BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)), true , object :ResourceCallback {
                    override fun onShow() {
                        // Showing the ad clears the flag again, in case something set it back
                        // while the ad was loading.
                        setCanLoadAd(false)
                    }
                    override fun onClose() {
                        if (BasisTask.exeTaskEventResultBoolen(null, 5)){
                            // The isFinishing check keeps the dialog off an activity that is
                            // closing.
                            if (source == 0 && !isFinishing)showPendingDialog()
                        }
                    }
                }
                )
            }
        }


    }
    /**
     * Updates every widget of WidgetProvider, but only once the stored "isCreateWg" flag is true.
     */
    fun updateWidget(){
        if (CachePathBuilder.getBoolean("isCreateWg") == true){
            val componentName = ComponentName(App.getAppContext(), WidgetProvider::class.java)
            val remoteViews =
                RemoteViews(App.getAppContext().packageName, R.layout.widget_storage)

            // 设置点击小部件的整体点击事件
            val appIntent = Intent(App.getAppContext(), SplashActivityZs::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the whole
            // widget always opens SplashActivityZs.
            val pendingAppIntent = PendingIntent.getActivity(
                App.getAppContext(), 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViews.setOnClickPendingIntent(R.id.lphjgg, pendingAppIntent)

            // 获取和设置内部存储空间
            val usedSize = DialogHelper.getUsedSize()
            val totalRom = MathUtils.roundTo(
                usedSize?.replace("GB", "")!!
                    .toDouble() - DialogHelper.bytesToGb(
                    DialogHelper.getStorageInfo(this),
                    1024f
                ), usedSize?.replace("GB", "")!!.toDouble(), 2
            )

            remoteViews.setTextViewText(R.id.aqhelpboshop, usedSize)
            // The rounded value is scaled by 100 and passed through MathUtils.limit with 100.0
            // before it becomes the progress, on a bar whose maximum is 100.
            remoteViews.setProgressBar(R.id.progbar_internal, 100, MathUtils.limit(100.0,totalRom * 100).toInt(), false)

            // 获取和设置外部存储空间
            val freeSize = DialogHelper.getFreeSize()
            val totalSd = MathUtils.roundTo(
                freeSize?.replace("GB", "")!!
                    .toDouble() - DialogHelper.bytesToGb(
                    DialogHelper.getTotalStorage(),
                    1024f
                ), freeSize?.replace("GB", "")!!.toDouble(), 2
            )
            remoteViews.setTextViewText(R.id.aqhelpboweixin, freeSize)
            // The external bar takes the scaled value directly, with no limit call.
            remoteViews.setProgressBar(
                R.id.progbar_external,
                100,
                (totalSd * 100).toInt(),
                false
            )

            // 更新小部件
            AppWidgetManager.getInstance(App.getAppContext()).updateAppWidget(componentName, remoteViews)
        }
    }
    /**
     * App services start only when the check passes. The cast assumes the application context is
     * an App.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (BasisTask.exeTaskEventResultBoolen(null, 5)){
            (App.getAppContext() as App).initAppServices()
        }
        updateWidget()
        // After a restore the fragment manager already holds the tabs' fragments: they are taken
        // back, so that none is added twice and each can be hidden again.
        supportFragmentManager.fragments.forEach {
            when (it) {
                is BusStationFragment -> homeFragment = it
                is ToolsFragment -> categoryFragment = it
                is ArrivalFragment -> mineFragment = it
            }
        }
        // On a fresh start no fragment was recovered, so home is created here; showHomeTab depends
        // on this through its !! use.
        if (homeFragment == null){
            homeFragment = BusStationFragment()
        }
        showHomeTab()
        findViewById<LinearLayout>(R.id.ffhf_wsfupx_ijxlwk).setOnClickListener { onHomeTabClick(it) }
        findViewById<LinearLayout>(R.id.zgyhu_ijtfw).setOnClickListener { onCategoryTabClick(it) }
        findViewById<LinearLayout>(R.id.xqigfzr_bivv_yvqtjs).setOnClickListener { onMineTabClick(it) }
        // The warning shows on each start until "isSeeWarn" is stored, which happens only in
        // showWarn's callback after the user agrees.
        if (!CachePathBuilder.getBoolean("isSeeWarn") && BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
            val dialog = WarnDialog(this@MainActivity)
            dialog.setListener(object : WarnDialog.OnAgreeListener(){
                override fun onAgree() {
                    DialogHelper.showWarn(this@MainActivity){
                        CachePathBuilder.putBoolean("isSeeWarn",true)
                        dialog.dismiss()
                    }
                }
                // Closing does nothing, so the dialog stays open and the flag stays unset.
                override fun close() {
                }
            })
            dialog.show()
        }
    }

    /**
     * Only fragments that already exist are hidden, and null ones are skipped, so it is safe to
     * call before a tab's first visit.
     */
    private fun hideAllFragments(transaction: androidx.fragment.app.FragmentTransaction) {
        homeFragment?.let { transaction.hide(it) }
        categoryFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
    }

    private fun showHomeTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Only a restored screen holds fragments already: they are hidden and home is shown again.
        val transaction = supportFragmentManager.beginTransaction()
        // On a fresh start home is not yet added and no other fragment exists, so a plain add is
        // enough.
        if (homeFragment!!.isAdded) {
            hideAllFragments(transaction)
            transaction.show(homeFragment!!)
        } else {
            transaction.add(R.id.ithkw_hmxggaxi_aixrzzln, homeFragment!!)
        }
        transaction.commit()
        findViewById<TextView>(R.id.nokon_qfqlkvn_rnlvbaz).setTextColor(resources.getColor(R.color.tab_selected))
        findViewById<ImageView>(R.id.evmhz_cdbl_yxvw).setImageResource(R.mipmap.tab_home_on)
        findViewById<LinearLayout>(R.id.ffhf_wsfupx_ijxlwk).isSelected = true
    }

    /**
     * Puts all three tabs in the normal colour and the off icon. Callers then highlight only the
     * chosen tab.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ffhf_wsfupx_ijxlwk).isSelected = false
        findViewById<LinearLayout>(R.id.zgyhu_ijtfw).isSelected = false
        findViewById<LinearLayout>(R.id.xqigfzr_bivv_yvqtjs).isSelected = false
        findViewById<TextView>(R.id.nokon_qfqlkvn_rnlvbaz).setTextColor(resources.getColor(R.color.tab_normal))
        findViewById<TextView>(R.id.ohrzry_wjrrj).setTextColor(resources.getColor(R.color.tab_normal))
        findViewById<TextView>(R.id.hczg_domghl_ricqn).setTextColor(resources.getColor(R.color.tab_normal))
        findViewById<ImageView>(R.id.evmhz_cdbl_yxvw).setImageResource(R.mipmap.tab_home_off)
        findViewById<ImageView>(R.id.bxjb_pxqr).setImageResource(R.mipmap.tab_tools_off)
        findViewById<ImageView>(R.id.cwmevd_ejcdd).setImageResource(R.mipmap.tab_arrival_off)
    }

    /**
     * Dismissing this dialog re-enables loading and calls loadAd with source 1, so closing that
     * second ad opens no further dialog and the chain stops.
     */
    private fun showPendingDialog() {
        val d = AdDialog(this)
        d.setOnDismissListener(object : AdDialog.OnDismissListener {
            override fun onDismiss() {
                setCanLoadAd(true)
                loadAd(1)
            }
        })
        d.show()
    }
    /**
     * Starts true, so the first resume may request an ad.
     */
    private var canLoadAd: Boolean = true
    /**
     * Public, so code outside this class can also re-open the ad gate.
     */
    fun setCanLoadAd(canLoad: Boolean) {
        canLoadAd = canLoad
    }
    override fun initView() {
    }
    override fun getLayoutId() = R.layout.activity_main
    override fun onDestroy() {
        super.onDestroy()
        // Drops all pending callbacks and messages of the handler when the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private val handler = android.os.Handler()
}
