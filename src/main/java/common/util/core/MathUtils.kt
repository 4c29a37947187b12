package common.util.core

import kotlin.math.pow
import kotlin.math.roundToLong

object MathUtils {
    /** [part] / [whole] rounded to [decimals] places (0 when [whole] is 0). */
    fun roundTo(part: Double, whole: Double, decimals: Int): Double {
        val scale = 10.0.pow(decimals)
        return if (whole == 0.0) 0.0 else (part / whole * scale).roundToLong() / scale
    }

    /** [value], at most [max]. */
    fun limit(max: Double, value: Double): Double = value.coerceAtMost(max)
}
