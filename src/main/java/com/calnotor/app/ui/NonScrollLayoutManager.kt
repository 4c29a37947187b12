/*
 * A LinearLayoutManager that reports it can never scroll vertically.
 */
package com.calnotor.app.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
