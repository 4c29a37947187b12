/*
 * Text view that counts down from a given number of milliseconds and redraws its text about once a
 * second through a CountDownTimer.
 */
package com.calnotor.app.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fh.bus.arrive.R

/**
 * Counts down from the duration it is given, showing the days, hours and minutes left.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    fun setCDownDuration(ms: Long) {
        // Cancels the previous timer first so that two timers never write over each other's text.
        timer?.cancel()
        show(ms)
        timer = object : CountDownTimer(ms, 1000L) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() = show(0L)
        }.start()
    }

    private fun show(ms: Long) {
        // Only whole minutes count; they are passed as days, hours and minutes. For example,
        // 90,061,000 ms is 1501 minutes, shown as 1 day, 1 hour and 1 minute.
        val minutes = ms / 60_000L
        text = context.getString(R.string.arrival_countdown, minutes / 1440, minutes / 60 % 24, minutes % 60)
    }

    /**
     * Stops the timer so it does not keep updating a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
