/*
 * Runs the launch screen. It uses a remote flag and the install channel to decide whether to show
 * the privacy agreement, loads remote configuration, and on some channels requests the phone-state
 * permission. It then plays an animation and tries up to two splash ad slots before opening
 * MainActivity. Two independent events, the end of the permission step (enterSplash) and
 * LuckResult.init success (checkStart), meet through startReady and startFlag, and whichever comes
 * second starts the ad or the short jump. Three handlers hold delayed jumps and ad timeouts, and
 * jumpEnabled lets only the first jump to main take effect.
 */
package com.fh.bus.arrive.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.amap.api.maps.MapsInitializer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.media.ContentProvider
import com.androidx.provider.callback.ClassifyListener
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.provider.tools.LuckResult
import com.androidx.utils.PlateMmkvUtils
import com.appbase.core.App
import com.fh.bus.arrive.R
import com.belvario.main.MainActivity
import com.home.entry.base.BaseActivity2
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.net.response.ProtocolResponse
import app.agreement.common.AgreementState
import app.network.common.BridgeValues
import app.permission.common.PermissionRequester
import app.permission.common.PermissionResult
import app.util.common.CachePathBuilder
import app.util.common.ChannelHelper
import app.widget.common.base.view.popup.AgreementDialog
import app.widget.common.base.view.popup.PermissionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class SplashActivityZs : BaseActivity2() {

    /**
     * Tab index passed to MainActivity as "index". It is copied from the launching intent in
     * enterSplash and is 0 when absent.
     */
    private var startIndex = 0
    /**
     * Set once handleOaid's config request finishes, so fetchConfigOrStart does not request the
     * configuration a second time.
     */
    private var configLoaded = false
    /**
     * Explanation dialog shown alongside the permission request and dismissed in
     * onPermissionResult.
     */
    private var dialog: PermissionDialog? = null
    /**
     * True once an ad reports onShow. It decides whether closing the second slot jumps at once or
     * after 2 s.
     */
    private var splashShown = false
    /**
     * Built during construction on the main thread, so it posts to the main looper like the other
     * handlers. It carries the fallback jump to main.
     */
    private val jumpHandler = Handler()
    /**
     * Reads startIndex when it runs, not when it is created, so it uses the value set in
     * enterSplash.
     */
    private val jumpRunnable = Runnable { jumpToMain(startIndex) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * startReady records that checkStart has run, and startFlag records that enterSplash ran first
     * and is waiting. If enterSplash comes first, it sets startFlag and the later checkStart loads
     * the ad. If checkStart comes first, it sets startReady and the later enterSplash loads the ad
     * itself.
     */
    private var startReady: Boolean? = false
    private var startFlag: Boolean? = false
    /**
     * Holds the single pending ad timeout. onShow, onClose and each new timeout clear it first.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Cleared by the first jumpToMain, so later calls from leftover timers or ad callbacks do
     * nothing.
     */
    private var jumpEnabled = true

    override fun initData() {}

    override fun getLayoutId(): Int = R.layout.activity_splash_zs

    /**
     * Starts the cached protocol fetch, then chooses a path from exeTaskEventResultBoolen(null, 5)
     * and the channel. When the result is false, channels "xxl", "xiaomisd" and "xxl-ss" go
     * straight to the agreement check and all others fetch the OAID first. When it is true,
     * agreement is recorded and services, ads and permissions start at once.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()

        if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
            if (ChannelHelper.getChannel(this) == "xxl" ||
                ChannelHelper.getChannel(this) == "xiaomisd" ||
                ChannelHelper.getChannel(this) == "xxl-ss"
            ) {
                checkAgreement()
            } else {
                BasisTask.getOaid { handleOaid(it) }
            }
        } else {
            AgreementState.setAgreed(true)
            initChannelFlow()
            initAds()
            requestPermissions()
        }
    }

    /**
     * A null or empty OAID skips the config request, so configLoaded stays false and
     * fetchConfigOrStart makes its own request. Otherwise config loads first, and the flag is read
     * again after it arrives to choose between the agreement dialog and the agreed path.
     */
    private fun handleOaid(oaid: String?) {
        if (oaid.isNullOrEmpty()) {
            initChannelFlow()
            checkAgreement()
        } else {
            BasisTask.getConfAll(object : NetListener {
                override fun onFinish() {
                    configLoaded = true
                    initChannelFlow()
                    if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
                        checkAgreement()
                    } else {
                        AgreementState.setAgreed(true)
                        initAds()
                        requestPermissions()
                    }
                }
            })
        }
    }

    /**
     * initChannelFlow and checkLmChannel test opposite conditions on the "lm" prefix. Channels
     * with that prefix start services here, early in the flow. Every other channel starts them
     * from requestPermissions, which runs only after agreement.
     */
    private fun initChannelFlow() {
        if (ChannelHelper.getChannel(this).startsWith("lm")) {
            fetchConfigOrStart()
        }
    }

    private fun checkLmChannel() {
        if (!ChannelHelper.getChannel(this).startsWith("lm")) {
            fetchConfigOrStart()
        }
    }

    /**
     * Requests the configuration unless handleOaid already did, then initialises services. In the
     * first case it waits for onFinish.
     */
    private fun fetchConfigOrStart() {
        if (!configLoaded) {
            BasisTask.getConfAll(object : NetListener {
                override fun onFinish() {
                    initAppServices()
                }
            })
        } else {
            initAppServices()
        }
    }

    /**
     * With both switches on, LuckResult.init success is the only path to checkStart. With either
     * switch off, or on an init error, checkStart never runs, and only the 5 s fallback posted in
     * enterSplash opens main.
     */
    private fun initAppServices() {
        BasisTask.uploadLaunchAndBj()

        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            (App.instance as App).initCore()
        }

        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            LuckResult.init(applicationContext, object : ClassifyListener {
                override fun success() {
                    checkStart()
                }

                override fun error(str: String) {}
            })
        }

        ContentProvider.getTime()
    }

    /**
     * "lm" channels never start the ad SDK, neither here nor in the agreement dialog.
     */
    private fun initAds() {
        if (!ChannelHelper.getChannel(this@SplashActivityZs).startsWith("lm")) {
            (App.instance as App).initAdSdk()
        }
    }

    private fun checkStart() {
        startReady = true
        // Goes on only when enterSplash has already run. Otherwise enterSplash sees startReady
        // later and does this step itself.
        if (startFlag!!) {
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                loadSplashAd()
            } else {
                // Removing the old callback first leaves one pending jump. Example: a 5 s fallback
                // posted at t=0 and a checkStart at t=1 s lead to main at about t=3 s.
                jumpHandler.removeCallbacks(jumpRunnable)
                jumpHandler.postDelayed(jumpRunnable, 2000)
            }
        }
    }

    /**
     * Sends the "clearactivity_action" broadcast, starts MainActivity with CLEAR_TOP and the tab
     * index, and finishes the splash.
     */
    private fun jumpToMain(index: Int) {
        if (jumpEnabled) {
            jumpEnabled = false
            App.instance.sendBroadcast(Intent("clearactivity_action"))
            startActivity(Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("index", index)
            })
            finish()
        }
    }

    /**
     * screenType 0 is the first slot, using the BASIS_TEN config in splash_container. Any other
     * value is the second slot, using BASIS_ZERO in splash_container_second.
     */
    private fun loadSplashAd(screenType: Int = 0) {
        // Cancels the pending fallback jump so it cannot cut the ad short. From here, the ad
        // callbacks and the timeout decide when to leave.
        jumpHandler.removeCallbacks(jumpRunnable)
        val configName = BasisTask.decryption(
            if (screenType == 0) BasisTask.BASIS_TEN else BasisTask.BASIS_ZERO
        )
        val adInfo = BasisTask.getBasisEntryByPID(configName)
        val container = findViewById<FrameLayout>(
            if (screenType == 0) R.id.splash_container else R.id.splash_container_second
        )

        LuckWork.loadS(this, adInfo, container, true, object : ResourceCallback {
            override fun onClose() {
                timeoutHandler.removeCallbacksAndMessages(null)
                // Closing the first slot always moves on to the second. Closing the second jumps
                // at once if an ad was shown, otherwise after 2 s.
                if (screenType == 0) {
                    findViewById<FrameLayout>(R.id.splash_container).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.splash_container_second).visibility = View.VISIBLE
                    loadSplashAd(1)
                } else {
                    if (splashShown) {
                        jumpToMain(startIndex)
                    } else {
                        jumpHandler.postDelayed(jumpRunnable, 2000)
                    }
                }
            }

            override fun onShow() {
                // Cancels the 10 s timeout so an ad on screen is not replaced or cut off.
                timeoutHandler.removeCallbacksAndMessages(null)
                splashShown = true
            }
        })

        // Only one timeout is pending at a time. After 10 s the first slot falls through to the
        // second, shown in its own container, and the second falls through to main.
        if (screenType == 0) {
            timeoutHandler.removeCallbacksAndMessages(null)
            timeoutHandler.postDelayed({
                findViewById<FrameLayout>(R.id.splash_container).visibility = View.GONE
                findViewById<FrameLayout>(R.id.splash_container_second).visibility = View.VISIBLE
                loadSplashAd(1)
            }, 10000)
        } else {
            timeoutHandler.removeCallbacksAndMessages(null)
            // Worst case, with no ad ever shown: 10 s on the first slot plus 10 s on the second,
            // so main opens about 20 s after loadSplashAd(0).
            timeoutHandler.postDelayed({ jumpToMain(startIndex) }, 10000)
        }
    }

    private fun checkAgreement() {
        // Already agreed goes straight to permissions. Otherwise the dialog decides, and only
        // onAgree continues the flow.
        if (AgreementState.isAgreed()) {
            requestPermissions()
        } else {
            AgreementDialog.show(this@SplashActivityZs, object : AgreementDialog.AgreementCallback {
                override fun onAgree() {
                    BasisTask.setAgree(true)
                    AgreementState.setAgreed(true)
                    // For channels containing "vivo" or "honor", the ad SDK starts only when both
                    // switches are on. Other non-"lm" channels start it unconditionally. The click
                    // report is sent only when the stored "agreementDialogIsClick" flag is true.
                    if (!ChannelHelper.getChannel(this@SplashActivityZs).startsWith("lm")) {
                        if (!ChannelHelper.getChannel(this@SplashActivityZs).contains("vivo") &&
                            !ChannelHelper.getChannel(this@SplashActivityZs).contains("honor")
                        ) {
                            if (PlateMmkvUtils.getBoolean("agreementDialogIsClick")) {
                                BasisTask.uploadClickPriAgree()
                            }
                            (App.instance as App).initAdSdk()
                        } else if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                            if (PlateMmkvUtils.getBoolean("agreementDialogIsClick")) {
                                BasisTask.uploadClickPriAgree()
                            }
                            (App.instance as App).initAdSdk()
                        }
                    }
                    requestPermissions()
                }

                override fun onDisagree() {
                    // Declining closes the splash without requesting permissions or scheduling any
                    // jump.
                    finish()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        // Non-"lm" channels start config and services here, so only after agreement.
        checkLmChannel()

        // Channels ending in "vivo" skip the permission request entirely.
        if (ChannelHelper.getChannel(this).endsWith("vivo")) {
            enterSplash()
            return
        }

        if (ChannelHelper.getChannel(this).startsWith("lm")) {
            // Ask again only after two days have passed since the last request
            val needsPermission = Date().time -
                    CachePathBuilder.getLong("permission", 0) > 172800000L
            // 172800000 ms = 2 × 24 × 3600 × 1000. With no stored time, the default 0 makes the
            // difference the whole epoch time, so the first launch asks. A request one day ago
            // gives 86400000, which is not greater, so the flow goes straight to enterSplash.
            if (needsPermission) {
                // The time is stored before requesting, so a denied request still waits two days
                // before asking again.
                CachePathBuilder.put("permission", Date().time)
                // The explanation dialog appears only while the stored flag is unset, 500 ms after
                // this point, and the flag is then set.
                if (!CachePathBuilder.getBoolean("permissdialog_isShow")) {
                    dialog = PermissionDialog(this, "0")
                    Handler(Looper.getMainLooper()).postDelayed({ dialog?.show() }, 500)
                    CachePathBuilder.put("permissdialog_isShow", true)
                }
                // Granted or denied, the result only dismisses the dialog, and the flow continues
                // to enterSplash.
                PermissionRequester(this).requestPermissions(*this.permissions)
                    .subscribe { result -> onPermissionResult(result) }
            } else {
                enterSplash()
            }
        } else {
            enterSplash()
        }
    }

    private fun onPermissionResult(result: PermissionResult) {
        dialog?.dismiss()
        enterSplash()
    }

    private fun enterSplash() {
        // Tells the map SDK that the privacy terms were shown and agreed. This runs only after the
        // agreement step.
        MapsInitializer.updatePrivacyAgree(this, true)
        MapsInitializer.updatePrivacyShow(this, true, true)
        findViewById<LottieAnimationView>(R.id.splash_animation).apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        fetchAccount()
        startIndex = intent.getIntExtra("index", 0)
        // Fallback jump after 5 s. loadSplashAd cancels it, and the 2 s path below replaces it.
        jumpHandler.postDelayed(jumpRunnable, 5000)
        checkTaskResult()
        // startReady means checkStart already ran, so this call is second and starts the ad or the
        // 2 s jump. Otherwise startFlag hands that step to checkStart.
        if (startReady!!) {
            startFlag = false
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                loadSplashAd()
            } else {
                jumpHandler.removeCallbacks(jumpRunnable)
                jumpHandler.postDelayed(jumpRunnable, 2000)
            }
        } else {
            startFlag = true
        }
    }

    private fun checkTaskResult() {
        BasisTask.exeTaskEventResultBoolen(null, 5)
    }

    private fun fetchAccount() {
        // On success, stores the two returned keys under "huoshan_ak" and "huoshan_sk". On error,
        // nothing is stored.
        KeyInfro.getAcccount("tdgj", false, "acme", object : AccountCallBack {
            override fun zijieInfro(ak: String, sk: String) {
                CachePathBuilder.put("huoshan_ak", ak)
                CachePathBuilder.put("huoshan_sk", sk)
                initData()
            }

            override fun error() {}
        })
    }

    override fun onDestroy() {
        // Cancels all pending jumps and ad timeouts so none of them runs against the finished
        // activity.
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        jumpHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes Back so the splash cannot be left that way. Other keys get the default
        // handling.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    private fun getAgreementList() {
        // Fills the four cached protocol links. "baidu" channels get fixed links synchronously.
        // Other channels fetch them on an IO coroutine that the rest of the flow does not wait
        // for.
        if (ChannelHelper.getChannel(this).contains("baidu")) {
            CachePathBuilder.put(
                "privacy_agreement",
                "https://h5.acme.example/protocol-config/tdgj/2c72677fc7694c89aa681897d13bb22b.html"
            )
            CachePathBuilder.put(
                "user_agreement",
                "https://h5.acme.example/protocol-config/tdgj/6e39fd74a6044f5d871055b3a97f8921.html"
            )
            CachePathBuilder.put(
                "sdk_list_agreement",
                "https://h5.acme.example/protocol-config/tdgj/422d7ea39afe448898c771c2d5652ef5.html"
            )
            CachePathBuilder.put(
                "detailed_list_agreement",
                "https://h5.acme.example/protocol-config/tdgj/30e43258fc7541edb9b37721a28d9364.html"
            )
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result: ProtocolResponse = BridgeValues(2).getApi().fetchProtocols()
                    // Only code 200 with data updates the cache. Types 1, 2, 7 and 8 map to the
                    // privacy, user, SDK-list and detailed-list links, and null items and other
                    // types are skipped. An exception leaves earlier cached links unchanged.
                    if (result.code == 200 && result.data != null) {
                        result.data?.forEach { item ->
                            if (item != null) {
                                when (item.protocolType?.toInt()) {
                                    1 -> CachePathBuilder.put(
                                        "privacy_agreement",
                                        item.protocolUrl
                                    )

                                    2 -> CachePathBuilder.put(
                                        "user_agreement",
                                        item.protocolUrl
                                    )

                                    7 -> CachePathBuilder.put(
                                        "sdk_list_agreement",
                                        item.protocolUrl
                                    )

                                    8 -> CachePathBuilder.put(
                                        "detailed_list_agreement",
                                        item.protocolUrl
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures are ignored
                }
            }
        }
    }
}
