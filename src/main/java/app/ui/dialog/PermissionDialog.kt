/*
 * A full-width banner at the top of the screen that explains why a runtime permission is needed,
 * chosen by an integer type. onCreate sets the layout and the window size and position. show fills
 * in the title, description and icon after super.show(), because Dialog.show() runs onCreate
 * first, so the content views exist by then.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fh.bus.arrive.R

/**
 * type: 1 is camera, 2 or 5 is storage, 3 is location and 4 is photo album; any other value leaves
 * the layout's own texts and icon.
 */
class PermissionDialog(mContext: Context, var type: Int) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_permission)
        //半透明背景
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        //设置宽充满
        window!!.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Anchors the window to the top edge instead of the default centre.
        window!!.setGravity(Gravity.TOP)
        // Replaces the dim colour set above, so the window background that stays in effect is
        // transparent.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "相机权限使用说明"
                findViewById<TextView>(R.id.uifax_kuohzy_grga).text = "用于拍摄图片和视频，请开启权限，方便您继续使用功能"
                findViewById<ImageView>(R.id.rlcpcw_fsfb).setImageResource(R.mipmap.ic_perm_camera)
            }

            // Types 2 and 5 share the same storage title, text and icon.
            2, 5 -> {
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "存储权限使用说明"
                findViewById<TextView>(R.id.uifax_kuohzy_grga).text = "用于读取和写入相册内容，请开启权限"
                findViewById<ImageView>(R.id.rlcpcw_fsfb).setImageResource(R.mipmap.ic_perm_storage)
            }

            3 -> {
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "位置权限使用说明"
                // The location text says the position is used for check-in watermark settings.
                findViewById<TextView>(R.id.uifax_kuohzy_grga).text = "基于您的位置信息提供打卡水印设置，请开启权限"
                findViewById<ImageView>(R.id.rlcpcw_fsfb).setImageResource(R.mipmap.ic_perm_location)
            }

            4 -> {
                findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).text = "相册权限使用说明"
                findViewById<TextView>(R.id.uifax_kuohzy_grga).text = "用于读取相册内容，请开启权限"
                findViewById<ImageView>(R.id.rlcpcw_fsfb).setImageResource(R.mipmap.ic_perm_album)
            }
        }
    }
}
