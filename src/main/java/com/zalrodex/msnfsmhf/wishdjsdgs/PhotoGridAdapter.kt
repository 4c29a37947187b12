package com.zalrodex.msnfsmhf.wishdjsdgs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import com.zalrodex.msnfsmhf.wishdjsdgs.beawef.PhotoItem

/** The picker grid: square cells, four a row, a mark on the selected ones. */
class PhotoGridAdapter(activity: Activity) : BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_photo_grid) {
    private val cellSize = activity.resources.displayMetrics.widthPixels / 4

    init {
        addChildClickViewIds(R.id.zjrrm_jknyxqa_tdc)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        holder.itemView.layoutParams.height = cellSize
        holder.getView<ImageView>(R.id.photo_image).setImageBitmap(decodeThumb(item.path, cellSize))
        holder.getView<View>(R.id.photo_mark).visibility = if (item.selected) View.VISIBLE else View.GONE
    }

    /** Leaves only the item at [position] selected. */
    fun select(position: Int) {
        data.forEachIndexed { i, item -> item.selected = i == position }
        notifyDataSetChanged()
    }

    fun toggle(position: Int) {
        data[position].selected = !data[position].selected
        notifyItemChanged(position)
    }
}

/** The picture at [path] decoded at a power-of-two reduction no smaller than [size]; null if it can't be read. */
fun decodeThumb(path: String?, size: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) sample *= 2
    return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
}
