package common.dialog.loading

import android.app.Activity
import android.app.Dialog
import com.fh.bus.arrive.R

/**
 * A spinner shown while the home tab searches and loads.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }
}
