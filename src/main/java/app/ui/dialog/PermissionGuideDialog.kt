/*
 * A dialog shown when a permission can't be used, telling the user the settings path that enables
 * it and offering a button that opens this app's details page in system settings. type uses the
 * same values as PermissionDialog: 1 camera, 2 or 5 storage, 3 location, 4 album. setupViews fills
 * in the title and a path containing the app name, then binds one button that launches settings
 * and one that only dismisses.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import app.helper.dialog.DialogHelper
import com.fh.bus.arrive.R

class PermissionGuideDialog(context: Activity, var type: Int) : BaseDialog(context) {
    /**
     * A nullable copy of the constructor Activity; the texts, the package name and startActivity
     * all go through it.
     */
    var activity: Activity? = context

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_guide
    }

    override fun setupViews() {
        DialogHelper.initLayout(activity as Activity, findViewById<FrameLayout>(R.id.ygnsw_kkwyu), 1);

        when (type) {
            1 -> {
                findViewById<TextView>(R.id.cvnpf_elcnxco).text = "无法使用相机"
                // The app name is read from R.string.app_name so the path shows the label the user
                // sees in settings, for example 【设置】>【应用程序】>【app name】>【权限】>【相机】.
                findViewById<TextView>(R.id.igjta_klfcjk_ezmrqv).text = "在【设置】>【应用程序】>【" + activity?.resources?.getString(R.string.app_name) + "】>【权限】>【相机】中启用照相机"
            }

            5, 2 -> {
                findViewById<TextView>(R.id.cvnpf_elcnxco).text = "无法使用存储权限"
                findViewById<TextView>(R.id.igjta_klfcjk_ezmrqv).text = "在【设置】>【应用程序】>【" + activity?.resources?.getString(R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
            }

            3 -> {
                findViewById<TextView>(R.id.cvnpf_elcnxco).text = "无法使用位置权限"
                findViewById<TextView>(R.id.igjta_klfcjk_ezmrqv).text = "在【设置】>【应用程序】>【" + activity?.resources?.getString(R.string.app_name) + "】>【权限】>【位置】中启用位置权限"
            }

            4 -> {
                findViewById<TextView>(R.id.cvnpf_elcnxco).text = "无法使用相册"
                // Unlike the other cases, the album path ends at the permissions step and names no
                // item.
                findViewById<TextView>(R.id.igjta_klfcjk_ezmrqv).text = "在【设置】>【应用程序】>【" + activity?.resources?.getString(R.string.app_name) + "】>【权限】> 中启用照片权限"
            }
        }

        DialogHelper.bindClick(findViewById<TextView>(R.id.fidozsl_mhyl)) {
            val localIntent = Intent()
            // The system action that opens one app's details page; the URI picks which app.
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package scheme plus this app's package name gives a URI such as
            // package:<packageName>.
            val uri = Uri.fromParts("package", activity?.packageName, null)
            localIntent.data = uri
            activity?.startActivity(localIntent)
            // Dismisses after launching settings, so the dialog is closed when the user comes
            // back.
            dismiss()
        }

        DialogHelper.bindClick(findViewById<TextView>(R.id.plhu_rnphxgx)) {
            // This button only closes the dialog and launches nothing.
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
