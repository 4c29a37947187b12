/*
 * Builds a message that links to the user agreement and the privacy policy, and shows it in an
 * alert the user can't cancel. The user's choice comes back through AgreementCallback. Each link
 * opens, through WebHelper, the URL the key-value store holds under its key.
 */
package app.widget.common.base.view.popup

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.common.CachePathBuilder
import com.fh.bus.arrive.R
import common.bus.core.web.WebHelper

/** Asks the user to agree to the user agreement and the privacy policy, linked to their stored URLs. */
object AgreementDialog {
    interface AgreementCallback {
        fun onAgree()

        fun onDisagree()
    }

    fun show(activity: Activity, callback: AgreementCallback) {
        val text = SpannableStringBuilder("欢迎使用${activity.getString(R.string.app_name)}！请您仔细阅读")
        link(activity, text, "用户协议", "user_agreement")
        text.append("和")
        link(activity, text, "隐私政策", "privacy_agreement")
        text.append("，点击“同意”即表示您已阅读并同意全部条款。")
        // Not cancelable, so only the two buttons close it. The message view exists only after
        // show(), and LinkMovementMethod is what lets its spans respond to taps.
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> callback.onAgree() }
            .setNegativeButton("不同意") { _, _ -> callback.onDisagree() }
            .show()
            .findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(activity: Activity, text: SpannableStringBuilder, title: String, key: String) {
        // The URL is read at the time of the tap, and is null when the key is unset.
        text.append("《$title》", object : ClickableSpan() {
            override fun onClick(widget: View) = WebHelper.open(activity, CachePathBuilder.getString(key), title, 1)
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
