package common.util.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object DateHelper {
    /** Whole days from today to y-m-d (month 1–12): 0 for today, negative once past. */
    fun daysFromToday(y: Int, m: Int, d: Int): Int {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val ms = GregorianCalendar(y, m - 1, d).timeInMillis - today.timeInMillis
        return Math.round(ms / 86_400_000.0).toInt()
    }

    /** 今天, 明天 or 后天 for the next three days, else the date's weekday. */
    fun label(y: Int, m: Int, d: Int): String = when (daysFromToday(y, m, d)) {
        0 -> "今天"
        1 -> "明天"
        2 -> "后天"
        else -> SimpleDateFormat("EEEE", Locale.CHINA).format(GregorianCalendar(y, m - 1, d).time)
    }
}
