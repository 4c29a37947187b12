/*
 * A confirmation dialog for deleting the account, with texts chosen by type: 1 gives the final
 * confirm step and any other value gives the first warning. Layout, width and animations come from
 * BaseDialog overrides. The caller registers a ClickListener through setListener, and the confirm
 * button calls it before the dialog dismisses itself.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import app.helper.dialog.DialogHelper
import com.fh.bus.arrive.R

class LogoutDialog(val activity: Activity, var type: Int) : BaseDialog(activity) {
    /**
     * Stays null until setListener is called, so the confirm click then only closes the dialog.
     */
    private var listener: ClickListener? = null

    interface ClickListener {
        fun onClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_logout
    }

    fun setListener(onClickListen: ClickListener) {
        this.listener = onClickListen
    }

    fun getListener(): ClickListener? {
        return listener
    }

    override fun setupViews() {
        DialogHelper.initLayout(activity, findViewById<FrameLayout>(R.id.qedmj_pyhx_trzyt), 1);

        // Type 1 sets the button to "Confirm" and the title to "Confirm deletion", with the
        // irreversible part of the body in red (#FF3E3E); other values set the button to "Delete
        // account" and the title to "Deletion notice".
        if (type == 1) {
            findViewById<TextView>(R.id.awivz_opwmtcr).text = "确定"
            findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "确认注销"
            findViewById<TextView>(R.id.uifax_kuohzy_grga).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销");
        } else {
            findViewById<TextView>(R.id.awivz_opwmtcr).text = "注销"
            findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "注销提示"
            findViewById<TextView>(R.id.uifax_kuohzy_grga).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理");
        }

        // The listener runs before dismiss.
        DialogHelper.bindClick(findViewById<TextView>(R.id.awivz_opwmtcr)) {
            getListener()?.onClick()
            dismiss()
        }

        // This button only dismisses and never reaches the listener.
        DialogHelper.bindClick(findViewById<TextView>(R.id.hxfob_ongebw_bjvn)) {
            dismiss()
        }
    }

    override fun getWidthRatio(): Float {
        return 0.80f
    }

    /**
     * Both animators are null, so no enter or exit animation is supplied.
     */
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }
}
