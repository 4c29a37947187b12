package ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.ud558u30b9ud558ub300ud558u30d0ud558u30d0.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558

import android.content.res.ColorStateList
import android.widget.RadioButton

object ub300u30d0u30d0u30d0_2 {
    /** Gives the radio button's circle and its text the colour. */
    fun ス다スババスバ하(radio: RadioButton, color: Int) {
        radio.buttonTintList = ColorStateList.valueOf(color)
        radio.setTextColor(color)
    }
}
