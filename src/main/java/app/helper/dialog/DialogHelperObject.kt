package app.helper.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

/**
 * The helpers of DialogHelper.kt under the name callers import; each member forwards to one of
 * them.
 */
object DialogHelper {
    /** A native-ad slot in [frame]. */
    fun initLayout(act: Activity, frame: ViewGroup, i: Int) = act.loadNativeAd(frame, i)

    fun <T : View> bindClick(view: T, block: (T) -> Unit) = view.setClick(block)

    fun attach(act: Activity, frame: ViewGroup, i: Int = 0) = act.loadNativeAd(frame, i)

    fun showTip(act: Activity, frame: ViewGroup) = act.loadNativeAd(frame)

    /** Runs [block] once the ad flow is over (at once while the ad switches are off). */
    fun execute(act: Activity, block: () -> Unit) = act.showAdTwo(block)

    fun showThen(act: Activity, block: () -> Unit) = act.showAdTwo(block)

    fun showFirstDialog(act: Activity, block: () -> Unit) = act.loadAdOne(block)

    fun showWarn(act: Activity, block: () -> Unit) = act.showAdFour(block)

    /** Offers to pin the home-screen widget. */
    fun showDialog(context: Context) = maybeCreateShortcut(context)

    fun requestPermission(act: FragmentActivity, param: Int, vararg permissions: String, block: () -> Unit) =
        act.requestPermissionsWithDialog(param, arrayOf(*permissions), block)

    fun reqStoragePermission(act: FragmentActivity, param: Int, vararg permissions: String, block: () -> Unit) =
        act.requestPermissionsWithDialog(param, arrayOf(*permissions), block)

    /** Runs [block] when the app may use the files (all-files access from R on). */
    fun requestPermission(act: Activity, block: () -> Unit) = checkStorageAccess(block)

    fun checkPermission(act: Activity, block: () -> Unit) = checkStorageAccess(block)

    fun getStoragePermissions() = storagePermissions

    fun requiredPermissions() = storagePermissions

    fun getRequestCode() = requestCode

    fun mainHandler(block: () -> Unit) {
        getMainHandler().post(block)
    }

    fun saveLegacy(act: Activity, dir: String, b: Bitmap) = savePngToDcim(act, dir, b)

    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveScoped(act: Activity, dir: String, b: Bitmap) = saveJpegToGallery(act, dir, b)

    // The home-screen widget's two bars: memory (total label, free bytes) and storage (total
    // label, free bytes).
    fun getUsedSize() = getTotalMemoryGb()

    fun getStorageInfo(context: Context) = getAvailableMemory(context)

    fun getFreeSize() = getStorageSize()

    fun getTotalStorage() = getAvailableStorage()

    /** [bytes] in units of [unit]³ (GB for 1024). */
    fun bytesToGb(bytes: Long, unit: Float): Double = bytes / (unit.toDouble() * unit * unit)
}
