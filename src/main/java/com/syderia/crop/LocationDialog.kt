package com.syderia.crop

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.GridLayout
import android.widget.TextView
import app.feature.core.data.location.WatermarkPosition
import app.util.common.CachePathBuilder
import com.fh.bus.arrive.R

/**
 * Shows the cached address and lets the user pick one of the 15 watermark styles or remove the watermark.
 * It holds its Dialog rather than being one, so that the screen's own findViewById calls inside the
 * listener reach the screen's views.
 */
class LocationDialog(activity: Activity) {
    interface Listener {
        fun onPositionSelected(mode: WatermarkPosition)

        fun onReset()
    }

    private val dialog = Dialog(activity)
    private var listener: Listener? = null

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location)
        val styles = dialog.findViewById<GridLayout>(R.id.location_styles)
        for (type in 1..15) {
            val button = activity.layoutInflater.inflate(R.layout.item_watermark_style, styles, false) as TextView
            button.text = type.toString()
            button.setOnClickListener {
                dialog.dismiss()
                listener?.onPositionSelected(WatermarkPosition(type = type))
            }
            styles.addView(button)
        }
        dialog.findViewById<TextView>(R.id.location_reset).setOnClickListener {
            dialog.dismiss()
            listener?.onReset()
        }
        refresh()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun show() = dialog.show()

    fun refresh() {
        val address = CachePathBuilder.getString("location_city_aoiname")
        dialog.findViewById<TextView>(R.id.location_address).text = if (address.isNullOrEmpty()) "我在这里" else address
    }
}
