/*
 * Shows each path given to setData as a thumbnail, and reports a tap on its mark to the
 * OnDeleteListener with the row's position. The adapter removes nothing itself, so the listener
 * must change the list and call setData again.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fh.bus.arrive.R

/** The strip of chosen pictures; each has a delete mark. */
class PhotoSelectedAdapter : RecyclerView.Adapter<PhotoSelectedAdapter.Holder>() {
    interface OnDeleteListener {
        fun delete(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var paths: List<String> = emptyList()
    private var onDeleteListener: OnDeleteListener? = null

    fun setData(paths: List<String>) {
        this.paths = paths
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_selected, parent, false))
        holder.itemView.findViewById<View>(R.id.photo_mark).setOnClickListener {
            // adapterPosition is read at tap time, so a reused holder reports its current row. A
            // row already being removed reports NO_POSITION and is ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onDeleteListener?.delete(position)
        }
        return holder
    }

    override fun getItemCount() = paths.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.photo_image)
            .setImageBitmap(decodeThumb(paths[position], holder.itemView.layoutParams.width))
    }
}
