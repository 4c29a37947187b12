package app.helper.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The helpers of DialogHelper.kt under the name callers import; each member forwards to one of
 * them.
 */
object DialogHelper {
    /** A native-ad slot in [frame]. */
    fun initLayout(act: Activity, frame: ViewGroup, i: Int) = act.loadNativeAd(frame, i)

    fun <T : View> bindClick(view: T, block: (T) -> Unit) = view.setClick(block)
}
