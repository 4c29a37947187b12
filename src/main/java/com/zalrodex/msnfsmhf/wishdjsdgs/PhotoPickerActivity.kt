/*
 * Lists the device's gallery images in a grid and lets the user pick one or several, depending on
 * the integer "contentType" extra. The image list comes from MediaStore and is filtered to
 * existing jpg, png, jpeg and bmp files. Item taps update each PhotoItem's selected flag,
 * selectedCount and selectedPaths, and in mode 1 they also refresh a horizontal strip of chosen
 * images whose delete action undoes the same three. A confirm button checks the count against
 * minCount and maxCount, then forwards selectedPaths to a preview, crop or watermark screen, or
 * returns them to the caller.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fh.bus.arrive.R
import com.zalrodex.msnfsmhf.bajdhajsrfg.BaseActivity2
import com.zalrodex.msnfsmhf.wishdjsdgs.beawef.PhotoItem
import com.app.core.ui.caldef.CropActivity
import com.syderia.crop.CropWatermarkActivity

import java.io.File

import app.common.util.CachePathBuilder
import app.common.util.ClickHelper
import app.common.util.LayoutHelper
import app.common.util.toast
import app.helper.dialog.DialogHelper

class PhotoPickerActivity : BaseActivity2() {
    /**
     * Kept by hand next to selectedPaths: tap handlers add or subtract one, the strip's delete
     * subtracts one, and single-pick modes set it to 1.
     */
    private var selectedCount = 0
    /**
     * Selection handlers read imageItems[position] with grid positions, so they rely on this list
     * having the same order as the adapter data.
     */
    private var imageItems: MutableList<PhotoItem> = ArrayList()

    /**
     * Both limits stay at 1 unless mode 1 raises them in initView.
     */
    var maxCount = 1
    var minCount = 1
    var selectedPaths = mutableListOf<String>()
    /**
     * A value of 0 or any value outside 1 to 3 matches no branch in initView, keeps the limits at
     * 1, and makes navigateNext return a result instead of opening another screen.
     */
    var contentType: Int? = 0

    private val adapter by lazy { PhotoGridAdapter(this@PhotoPickerActivity) }

    var selectedAdapter=PhotoSelectedAdapter()

    override fun getLayoutId(): Int = R.layout.kk

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        CachePathBuilder.put("isFirst",true)
        DialogHelper.attach(this, findViewById<FrameLayout>(R.id.qedmj_pyhx_trzyt))
        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener { onBackClick(it) }

        intent?.let { intent->
            contentType = intent.getIntExtra("contentType",0)
        }

        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.thdc_bhefvmz))

        // contentType must be read before this block because the branch chosen here sets the
        // limits and which confirm control is visible.
        when(contentType){
            1->{
                findViewById<TextView>(R.id.pxka_pisjqt_efrkwpi).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.abfsjlw_qexmb_uhmx).visibility= View.VISIBLE
                // With these limits the prompt reads 2-6, and confirming with 1 or 7 selections
                // shows a toast instead of navigating.
                maxCount = 6
                minCount = 2
                findViewById<TextView>(R.id.bznkjnl_qxhg).text="请选择${minCount}-${maxCount}张图片"

                refreshCountText()

                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                findViewById<RecyclerView>(R.id.xzzz_smgasr_zlsuuqf).layoutManager= layoutManager
                findViewById<RecyclerView>(R.id.xzzz_smgasr_zlsuuqf).itemAnimator= null
                findViewById<RecyclerView>(R.id.xzzz_smgasr_zlsuuqf).adapter = selectedAdapter

                // The path must be looked up before removeAt, because the lookup uses
                // selectedPaths[position]. The path always came from imageItems, so find should
                // match it.
                selectedAdapter.setOnDeleteListener(object : PhotoSelectedAdapter.OnDeleteListener {
                    override fun delete(position: Int) {
                        imageItems.find { it.path==selectedPaths[position] }!!.selected=false
                        adapter.notifyDataSetChanged()
                        selectedPaths.removeAt(position)
                        selectedAdapter.setData(selectedPaths)
                        selectedCount--
                        refreshCountText()
                    }
                })
            }
            2->{
                findViewById<TextView>(R.id.pxka_pisjqt_efrkwpi).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.abfsjlw_qexmb_uhmx).visibility= View.GONE
                // Modes 2 and 3 allow one image and use the other confirm control, which only
                // requires selectedCount > 0.
                maxCount = 1
                minCount = 1

            }
            3->{
                findViewById<TextView>(R.id.pxka_pisjqt_efrkwpi).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.abfsjlw_qexmb_uhmx).visibility= View.GONE
                maxCount = 1
                minCount = 1
            }
        }

        // loadImages attaches the grid adapter, and the child-click listener is registered after
        // it.
        loadImages(this)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        ClickHelper.onClick(findViewById<TextView>(R.id.pxka_pisjqt_efrkwpi), object : ClickHelper.OnClickListener {
            override fun onClick() {
                if (selectedCount > 0) navigateNext()
                else Toast.makeText(this@PhotoPickerActivity, "请选择图片", Toast.LENGTH_SHORT).show()
            }
        })

        ClickHelper.onClick(findViewById<RelativeLayout>(R.id.abfsjlw_qexmb_uhmx), object : ClickHelper.OnClickListener {
            override fun onClick() {
                if (selectedCount < minCount) {
                    toast("请选择至少${minCount}张图片")
                } else if (selectedCount > maxCount) {
                    toast("图片不能超过${maxCount}张")
                } else {
                    navigateNext()
                }
            }
        })
    }

    /**
     * Reacts only to the child view with id zjrrm_jknyxqa_tdc. In modes 2 and 3 it passes the tap
     * to adapter.select and then rebuilds selectedPaths from the flags. The count is fixed at 1
     * because a single pick replaces the previous one.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.zjrrm_jknyxqa_tdc) {
            if (contentType == 2 || contentType == 3) {
                this@PhotoPickerActivity.adapter.select(position)
                selectedCount=1
                selectedPaths = mutableListOf()
                for (photoItem in imageItems) {
                    if (photoItem.selected) {
                        photoItem.path?.let {
                            if (it.isNotEmpty()) {
                                selectedPaths.add(it)
                            }
                        }
                    }
                }
            }else{
                val item=adapter.data[position] as PhotoItem
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, so images
                // that cannot be shown are refused before any state changes.
                if (BitmapFactory.decodeFile(item.path) == null) {
                    toast("该图片显示错误，请选择其他图片")
                    return
                }
                // The limit blocks only new picks. With maxCount 6 and six chosen, tapping a
                // chosen image still passes this check and deselects it.
                if (selectedCount == maxCount && !imageItems[position].selected) {
                    toast("最多支持选择${maxCount}张")
                    return
                }
                this@PhotoPickerActivity.adapter.toggle(position)

                // Reads the flag after toggle, so a tap that selected adds one and a tap that
                // deselected subtracts one.
                if (imageItems[position].selected) {
                    selectedCount++
                } else {
                    selectedCount--
                }
                refreshCountText()

                // Rebuilt in grid order, not tap order, so the strip lists images in gallery
                // order. Null or empty paths are skipped.
                selectedPaths = mutableListOf()
                for (photoItem in imageItems) {
                    if (photoItem.selected) {
                        photoItem.path?.let {
                            if (it.isNotEmpty()) {
                                selectedPaths.add(it)
                            }
                        }
                    }
                }

                selectedAdapter.setData(selectedPaths)
            }
        }
    }

    /**
     * On API levels from ICE_CREAM_SANDWICH up, an empty cursor does not return early. It falls
     * through to the loop, which runs zero times and leaves an empty grid.
     */
    fun loadImages(context: Context) {
        imageItems.clear()

        val u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver: ContentResolver = context.contentResolver
        val cursor = resolver.query(u, null, null, null, null)
        if (cursor == null || cursor.count <= 0) {
            try {
                if (Build.VERSION.SDK.toInt() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor?.close()
                    return
                }
            } catch (e: Exception) {}
        }
        while (cursor!!.moveToNext()) {
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // The suffix is everything after the last dot in the path. For example
            // "/a/b.c/x.jpg" gives "jpg", and a path with no dot yields the whole path.
            val suf = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()
            // Because of lowercase() the extension check ignores case, so "IMG.JPG" passes while
            // gif or webp files are skipped.
            if (suf == "jpg" || suf == "png" || suf == "jpeg" || suf == "bmp") {
                val file = File(path)
                // Skips index entries whose file no longer exists on disk.
                if (file.exists()) {
                    val item = PhotoItem()
                    item.path=path
                    imageItems.add(item)
                }
            }
        }
        try {
            cursor.close()
        } catch (e: Exception) {}

        // The adapter is attached here and not in initView, so every call rebinds the grid to the
        // refreshed list.
        findViewById<RecyclerView>(R.id.nitsmv_lnrzzrn).adapter=adapter
        adapter.setNewData(imageItems)
    }

    private fun refreshCountText() {
        findViewById<TextView>(R.id.gubrtl_onavjci_vdps).text=selectedCount.toString()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun navigateNext() {
        // Modes 2 and 3 read selectedPaths[0], so at least one path must be selected. Their
        // confirm check of selectedCount > 0 relies on a tap having rebuilt the list. Each launch
        // runs inside the block passed to DialogHelper.showThen and then closes this screen.
        when(contentType){
            1->{
                DialogHelper.showThen(this) {
                    val i=Intent(this, PhotoPreviewActivity::class.java)
                    // The cast succeeds because selectedPaths is always created with
                    // mutableListOf, which produces an ArrayList on the JVM.
                    i.putStringArrayListExtra("imageUriList", selectedPaths as ArrayList<String>)
                    startActivity(i)
                    finish()
                }
            }
            2->{
                DialogHelper.showThen(this) {
                    val i=Intent(this, CropActivity::class.java)
                    i.putExtra("crop_type", 9)
                    i.putExtra("imageUri", selectedPaths[0])
                    startActivity(i)
                    finish()
                }
            }
            3->{
                DialogHelper.showThen(this) {
                    val i=Intent(this, CropWatermarkActivity::class.java)
                    i.putExtra("imageUri", selectedPaths[0])
                    startActivity(i)
                    finish()
                }
            }
            else->{
                finishWithResult()
            }
        }

    }

    @SuppressLint("SuspiciousIndentation")
    private fun finishWithResult() {
        val intent = Intent()
        intent.putStringArrayListExtra("photos", selectedPaths as ArrayList<String>)
        // Callers must check for result code 101 rather than RESULT_OK to get the "photos" list.
        setResult(101, intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Written on every pause, including the pause that happens when navigating to the next
        // screen.
        CachePathBuilder.put("isFirst6",true)
    }

    fun onBackClick(v: View) {
        // Closes without setResult, so a caller waiting for a result receives RESULT_CANCELED and
        // no "photos" extra.
        finish()
    }
}
