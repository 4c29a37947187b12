/*
 * Binds each notebook item to an item_notebook row and shows the picture view only when the item
 * has a picture.
 */
package com.app.main.notebook

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fh.bus.arrive.R
import core.data.local.model.ToolItem

/** The tools tab's notebook rows: title, content and picture. */
class ToolAdapter : BaseQuickAdapter<ToolItem, BaseViewHolder>(R.layout.item_notebook) {
    override fun convert(holder: BaseViewHolder, item: ToolItem) {
        holder.setText(R.id.notebook_title, item.title)
        holder.setText(R.id.notebook_content, item.content)
        val picture = holder.getView<ImageView>(R.id.notebook_picture)
        // Visibility is set on every bind because a recycled row may still show another item's
        // picture. A null picture hides the view instead of leaving the old image.
        picture.visibility = if (item.picture == null) View.GONE else View.VISIBLE
        item.picture?.let { picture.setImageResource(it.resId) }
    }
}
