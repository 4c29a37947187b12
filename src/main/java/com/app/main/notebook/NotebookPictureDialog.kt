/*
 * Lets the user pick one of three built-in notebook pictures: the caller sets a listener and then
 * shows the dialog, and each tap passes that picture to the listener. A tap does not close the
 * dialog.
 */
package com.app.main.notebook

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.module.DeviceGuard.notebook.Picture
import com.fh.bus.arrive.R

/** Offers the built-in pictures in a row; a tap hands the picture to the listener. */
class NotebookPictureDialog : DialogFragment() {
    interface OnPictureSelectedListener {
        fun onPictureSelected(picture: Picture)
    }

    /**
     * Kept only in this instance, so a fragment the system re-creates has no listener until the
     * caller sets one again, and taps do nothing until then.
     */
    private var listener: OnPictureSelectedListener? = null

    fun setOnPictureSelectedListener(listener: OnPictureSelectedListener) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val row = LinearLayout(inflater.context)
        // 72 dp in pixels. Each picture is a square of this size with a margin of a sixth of it on
        // every side; at density 3 that is 216 px with 36 px margins.
        val size = (72 * resources.displayMetrics.density).toInt()
        for (picture in pictures) {
            val image = ImageView(inflater.context)
            image.setImageResource(picture.resId)
            // The loop variable is captured for each view, so every image reports its own picture.
            image.setOnClickListener { listener?.onPictureSelected(picture) }
            row.addView(image, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 6, size / 6, size / 6, size / 6) })
        }
        return row
    }

    companion object {
        /**
         * Built once with the companion. Each Picture wraps one mipmap id, in the order they are
         * shown.
         */
        val pictures = listOf(R.mipmap.notebook_picture_1, R.mipmap.notebook_picture_2, R.mipmap.notebook_picture_3).map { Picture(it) }

        /**
         * The activity is ignored, and each call returns a fresh dialog with no listener.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(activity: Activity) = NotebookPictureDialog()
    }
}
