// Replacement for the counting text view library (not served): shows a number counting from the
// start value to the target over the set duration, followed by the postfix.
package com.countview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class CountTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var duration = 1000L
    private var postfix = ""

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setNumber(number: String, from: String) {
        ValueAnimator.ofInt(from.toInt(), number.toInt()).apply {
            duration = this@CountTextView.duration
            addUpdateListener { text = "${it.animatedValue}$postfix" }
            start()
        }
    }
}
