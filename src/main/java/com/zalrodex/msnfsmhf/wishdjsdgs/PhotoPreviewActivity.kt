/*
 * Stacks one full-width ImageView per path of the imageUriList extra in a vertical list; the back
 * image closes the screen.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.fh.bus.arrive.R
import com.zalrodex.msnfsmhf.bajdhajsrfg.BaseActivity2

/** Shows the pictures whose paths it is given in imageUriList, one below the other. */
class PhotoPreviewActivity : BaseActivity2() {
    override fun getLayoutId(): Int = R.layout.activity_photo_preview

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener { finish() }
        val list = findViewById<LinearLayout>(R.id.preview_list)
        val width = resources.displayMetrics.widthPixels
        // A missing extra gives an empty list, so no images are added.
        for (path in intent.getStringArrayListExtra("imageUriList").orEmpty()) {
            val image = ImageView(this)
            image.adjustViewBounds = true
            // decodeThumb halves the picture while both sides stay at least the screen width: a
            // 4000x3000 picture on a 1080-wide screen decodes at 2000x1500.
            image.setImageBitmap(decodeThumb(path, width))
            list.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun initData() {}
}
