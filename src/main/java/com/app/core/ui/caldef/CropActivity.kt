/*
 * Shows an image in a CropView and saves the cropped result to storage. initView reads the crop
 * type and image URI from the launching Intent, then posts applyCropSettings so the CropView is
 * set up only after initView returns. The save button asks for storage permission, then runs a
 * second permission check before calling saveCrop. onActivityResult repeats that check and save
 * when the user comes back from the permission flow. saveCrop writes one bitmap for type 1 or
 * several for type 9, then closes the screen.
 */
package com.app.core.ui.caldef

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.helper.dialog.DialogHelper
import app.common.utils.ToastHelper
import app.common.utils.ViewClickHelper
import app.common.utils.LayoutUtils
import com.fh.bus.arrive.R
import com.app.core.base.BaseActivity2

class CropActivity : BaseActivity2() {

    override fun getLayoutId(): Int = R.layout.activity_crop


    /**
     * Read from the crop_type extra. Only 1 and 9 lead to a save in saveCrop; any other value
     * makes the save button do nothing.
     */
    var cropType = 1

    var imageUri = ""

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.attachLayout(
            this,
            findViewById<RelativeLayout>(R.id.oaufh_fuomu_awbw)
        )
        LayoutUtils.setupWindow(this)

        //裁剪的类型
        cropType = intent.getIntExtra("crop_type", 1)
        // If the extra is absent, toString on the null result gives the text "null".
        imageUri = intent.getStringExtra("imageUri").toString()

        // The title label is changed only for the two crop types that saveCrop handles.
        if (cropType == 1 || cropType == 9) {
            findViewById<TextView>(R.id.hocfm_kqmkcz_lkgskyy).setText("裁剪")
        }

        // Posting defers the call to the UI message queue, so the CropView is attached before it
        // receives its type and URI.
        findViewById<CropView>(R.id.jiuvy_weel).post {
            applyCropSettings()
        }


        // Ask for the permissions first, then save the cropped image
        ViewClickHelper.bind(findViewById<TextView>(R.id.oxlisy_fojh), object : ViewClickHelper.OnViewClickListener {
            override fun onClick() {
                DialogHelper.reqStoragePermission(this@CropActivity, 2, *DialogHelper.getStoragePermissions()) {
                    DialogHelper.requestPermission(this@CropActivity) {
                        triggerSave(this@CropActivity)
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener(::onCancelClick)

    }


    private fun triggerSave(activity: CropActivity) {
        activity.saveCrop()
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun applyCropSettings() {
        val cropView = findViewById<CropView>(R.id.jiuvy_weel)
        cropView.setCropType(cropType)
        cropView.setImgUris(imageUri)
    }

    override fun initData() {}

    // Returning from the permission request: check again, then save
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying DialogHelper's request code start a save; all other results are
        // ignored.
        if (requestCode == DialogHelper.getRequestCode()) {
            DialogHelper.mainHandler {
                DialogHelper.requestPermission(this) {
                    triggerSave(this)
                }
            }
        }
    }


    fun saveCrop() {
        val cropView = findViewById<CropView>(R.id.jiuvy_weel)

        // Type 1 returns a single bitmap, and null counts as failure. Type 9 returns a list, and
        // an empty list counts as failure.
        if (cropType == 1) {
            val bitmap = cropView.getCropBitmap()
            if (bitmap != null) {
                saveBitmap(bitmap)
                // Recycled right after saving to free pixel memory, so the bitmap must not be used
                // again.
                bitmap.recycle()
                cropView.resetCrop()
                ToastHelper.showToast("保存成功")
                finish()
            } else {
                ToastHelper.showToast("裁剪失败了")
            }
        } else if (cropType == 9) {
            val bitmaps = cropView.getCrop9Bitmap()
            if (bitmaps.size > 0) {
                for (bitmap in bitmaps) {
                    saveBitmap(bitmap)
                    bitmap.recycle()
                }
                cropView.resetCrop()
                ToastHelper.showToast("保存成功")
                finish()
            } else {
                ToastHelper.showToast("裁剪失败了")
            }
        }
    }

    private fun saveBitmap(bitmap: Bitmap) {
        val folderName = resources.getString(com.qq.e.R.string.app_name)

        // Devices below Android 10 (Q) use the legacy save path, and newer ones use scoped
        // storage. Both paths receive the app name as the folder name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DialogHelper.saveLegacy(this, folderName, bitmap)
        } else {
            DialogHelper.saveScoped(this, folderName, bitmap)
        }
    }

}
