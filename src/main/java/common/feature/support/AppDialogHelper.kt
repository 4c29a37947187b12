/*
 * Each method passes its arguments unchanged to one function from app.helper.dialog, so callers
 * need import only this object.
 */
package common.feature.support

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.helper.dialog.getLocationPermissions
import app.helper.dialog.loadNativeAd
import app.helper.dialog.requestPermissionsWithDialog
import app.helper.dialog.showAdFour
import app.helper.dialog.showAdTwo

/** Forwards to the helpers of app/helper/dialog/DialogHelper.kt. */
object AppDialogHelper {
    fun beforeNavigate(act: Activity, block: () -> Unit) = act.showAdTwo(block)

    fun beforeAction(act: Activity, block: () -> Unit) = act.showAdFour(block)

    fun locationPermissions() = getLocationPermissions()

    /**
     * The spread builds an Array<String> from the vararg for the target call, which takes an
     * array.
     */
    fun requestPermissions(act: FragmentActivity, param: Int, vararg permissions: String, block: () -> Unit) =
        act.requestPermissionsWithDialog(param, arrayOf(*permissions), block)

    fun showInActivity(act: Activity, frame: ViewGroup) = act.loadNativeAd(frame)
}
