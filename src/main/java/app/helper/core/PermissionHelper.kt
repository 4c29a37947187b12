/*
 * Gathers the permission, main-thread and image-saving helpers of app.helper.dialog into one
 * object. Each member forwards to one of them, changing at most the shape of its arguments.
 */
package app.helper.core

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.helper.dialog.checkStorageAccess
import app.helper.dialog.getMainHandler
import app.helper.dialog.locationPermissions
import app.helper.dialog.requestPermissionsWithDialog
import app.helper.dialog.saveJpegToGallery
import app.helper.dialog.savePngToDcim
import app.helper.dialog.storagePermissions

/** Forwards to the helpers of app/helper/dialog/DialogHelper.kt. */
object PermissionHelper {
    /**
     * A compile-time constant, so the value it copies must itself be a const.
     */
    const val requestCode = app.helper.dialog.requestCode

    fun getLocationPermissions() = locationPermissions

    fun getStoragePermissions() = storagePermissions

    /**
     * Always passes 3 as the first argument, which handler instead takes from its caller.
     */
    fun withLocationPermission(act: FragmentActivity, block: () -> Unit) =
        act.requestPermissionsWithDialog(3, locationPermissions, block)

    /**
     * The spread copies the vararg into a new array for requestPermissionsWithDialog.
     */
    fun handler(act: FragmentActivity, param: Int, vararg permissions: String, block: () -> Unit) =
        act.requestPermissionsWithDialog(param, arrayOf(*permissions), block)

    fun checkPermission(act: Activity, block: () -> Unit) = checkStorageAccess(block)

    /**
     * Written with braces so that it returns Unit instead of the result of post.
     */
    fun mainHandler(block: () -> Unit) {
        getMainHandler().post(block)
    }

    fun saveToGallery(act: Activity, dir: String, b: Bitmap) = savePngToDcim(act, dir, b)

    /**
     * Annotated for API 29 and up, so lint flags calls from lower levels that lack a version
     * check.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(act: Activity, dir: String, b: Bitmap) = saveJpegToGallery(act, dir, b)
}
