package app.common.util

import android.content.res.ColorStateList
import android.widget.RadioButton

object RadioButtonUtil {
    /** Gives the radio button's circle and its text the colour. */
    fun setColor(radio: RadioButton, color: Int) {
        radio.buttonTintList = ColorStateList.valueOf(color)
        radio.setTextColor(color)
    }
}
