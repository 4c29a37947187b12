/*
 * Collects a feedback or complaint from the user and submits it through the view model. An intent
 * extra picks the screen title and whether a banner loads. A radio group sets the numeric feedback
 * type, and two text fields supply the content and a contact number. The submit click checks the
 * trimmed fields, builds a FeedbackRequest with device, version and type data, and passes it to
 * the view model. observeViewModel then shows the returned message and closes the screen, and a
 * separate dialog lets the user copy a fixed string to the clipboard.
 */
package com.galrovio.main.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.ad.helper.loadBanner
import app.common.util.AppInfo
import app.common.util.CachePathBuilder
import app.common.util.DeviceUtil
import app.common.util.RadioButtonUtil
import app.common.util.StatusBarUtil
import app.common.util.TextCheck
import app.common.util.ToastUtil
import com.galrovio.main.base.BaseActivity
import com.data.bean.FeedbackRequest
import com.fh.bus.arrive.R
import com.viewmodel.feedback.FeedbackViewModel
import lib.di.android.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    /**
     * Created on the first showContactDialog call and reused after that; it stays null until then.
     */
    var dialog: Dialog? = null
    override val layoutId: Int
        get() = R.layout.check_proxy_terminal
    override fun initViews() {
    }

    override fun onPause() {
        // Both flags are written on every pause, finishing included, and before the superclass
        // call.
        CachePathBuilder.put("isFirst", true)
        CachePathBuilder.put("isFirstMine", true)
        super.onPause()
    }

    /**
     * Shared between the radio listener, which writes 1, 2, 3 or 99, and the submit handler, which
     * reads it. It stays 1 if the group never reports a change.
     */
    var feedbackType = 1
    override fun setupView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.oaufh_fuomu_awbw))
        StatusBarUtil.setStatusBar(this)
        // If "jubao_type" is 11, the complaint title is shown and a banner loads into the frame.
        // Any other value, including a missing extra (read as 0), shows the feedback title with no
        // banner.
        if (intent != null) {
            if (intent.getIntExtra("jubao_type", 0) == 11) {
                //举报
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "投诉举报"
                loadBanner(findViewById<FrameLayout>(R.id.pcrd_otmv_pmae))
            } else {
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "意见反馈"
            }
        }
        // Applied after either branch, so both titles get the same color.
        findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).setTextColor(Color.parseColor("#333436"))

        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener { finish() }
        // Toasts on every change while the field holds 200 or more characters, so each edit at the
        // limit shows it again. The watcher itself does not cut the text.
        findViewById<EditText>(R.id.vxwoha_awghe).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.vxwoha_awghe).text.length >= 200) {
                    ToastUtil.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.fdiur_cvqftin).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Each branch sets feedbackType and recolors all four buttons, the checked one with the
        // base color and the rest gray, so only one stays highlighted. A new option needs its own
        // branch, and its button must be added to every existing branch.
        findViewById<RadioGroup>(R.id.prlwwq_xpzmp).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.ahjii_xyloy -> {
                    feedbackType = 1
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ahjii_xyloy),
                        resources.getColor(R.color.theme_base_color)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.vmlij_omfxfv_yprl),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ddbd_vrnq),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.atcb_kjkw_mfeojy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                }
                R.id.vmlij_omfxfv_yprl -> {
                    feedbackType = 2
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ahjii_xyloy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.vmlij_omfxfv_yprl),
                        resources.getColor(R.color.theme_base_color)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ddbd_vrnq),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.atcb_kjkw_mfeojy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                }
                R.id.ddbd_vrnq -> {
                    feedbackType = 3
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ahjii_xyloy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.vmlij_omfxfv_yprl),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ddbd_vrnq),
                        resources.getColor(R.color.theme_base_color)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.atcb_kjkw_mfeojy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                }
                R.id.atcb_kjkw_mfeojy -> {
                    // The last option maps to 99 rather than 4, so anything reading the type must
                    // expect that value.
                    feedbackType = 99
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ahjii_xyloy),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.vmlij_omfxfv_yprl),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.ddbd_vrnq),
                        resources.getColor(R.color.theme_gray_666666)
                    )
                    RadioButtonUtil.setColor(
                        findViewById<RadioButton>(R.id.atcb_kjkw_mfeojy),
                        resources.getColor(R.color.theme_base_color)
                    )
                }
            }
        }
        // The listener set here replaces the earlier one on the same view; both just finish the
        // screen.
        findViewById<ImageView>(R.id.fklnx_eacv).setImageResource(R.mipmap.top_back)
        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener {finish() }

        findViewById<TextView>(R.id.qycr_batcf_kklz).setOnClickListener {
            // The contact must be exactly 11 characters, counted after trimming, and this runs
            // before the content check, so a bad number is reported first even when the content is
            // also empty.
            if (findViewById<EditText>(R.id.fdiur_cvqftin).text.toString().trim { it <= ' ' }.length!=11){
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }

            // trim { it <= ' ' } strips spaces and control characters from both ends, so "
            // 12345678901 \n" becomes 11 characters.
            val contentText = findViewById<EditText>(R.id.vxwoha_awghe).text.toString().trim { it <= ' ' }
            // Content made only of whitespace trims to empty and is refused here.
            if (TextCheck.isEmpty(contentText)) {
                ToastUtil.show("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            val contactText = findViewById<EditText>(R.id.fdiur_cvqftin).text.toString().trim { it <= ' ' }
            if (TextCheck.isEmpty(contactText)) {
                ToastUtil.show("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            if (contactText.length != 11) {
                ToastUtil.show("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            // Built only after every check passes. feedbackType is read at click time, so the
            // request carries the latest radio choice.
            var bean = FeedbackRequest()
            bean.setDeviceId(DeviceUtil.getDeviceId())
            bean.setAppSource("tdgj")
            bean.setAppVersion(AppInfo.getVersionName())
            bean.setContent(contentText)
            bean.setContactInformation(contactText)
            bean.setFeedbackType(feedbackType)
            // The outcome does not come back from this call; it arrives through the result
            // observed in observeViewModel.
            viewModel.submitFeedback(bean)

        }
        findViewById<TextView>(R.id.djwohyl_cszy).setOnClickListener {
            showContactDialog()
        }
    }

    /**
     * 显示联系方式Dialog
     */
    fun showContactDialog() {
        if (dialog == null) {
            dialog = Dialog(this, R.style.Theme_Dialog)
        }
        // The content view and listeners are set again on every call, so the reused dialog is
        // rebound each time it opens.
        dialog!!.setContentView(R.layout.dialog_coverage_detail_v2)
        dialog!!.findViewById<View>(R.id.bamg_sjehv_ocz).setOnClickListener {
            dialog!!.dismiss()
        }
        // Puts fixed plain text under the label "Label" on the primary clip and confirms with a
        // toast. The dialog stays open.
        dialog!!.findViewById<View>(R.id.ximm_lhap_ieele).setOnClickListener {
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", "123456789")
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Touching outside dismisses the dialog, as the close view does.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    override fun observeViewModel() {
        // The observer is tied to this activity's lifecycle. Each emitted message is shown as a
        // toast, and the screen then finishes whatever the message says.
        viewModel.getSubmitResult().observe(this) {
            ToastUtil.show(it)
            finish()
        }
    }

    /**
     * The view model is obtained with this activity as the first argument; both remaining
     * arguments are passed as null.
     */
    override fun createViewModel(): FeedbackViewModel {
     return getViewModel(
         this,
         FeedbackViewModel::class,
         null,
         null
     )
    }
}
