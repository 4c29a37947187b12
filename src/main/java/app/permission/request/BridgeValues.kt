package app.permission.request

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The answer to one request: granted when every permission asked for was granted. */
class PermissionGrant(val granted: Boolean)

/**
 * Requests permissions through [activity] (a fragment without views receives the system's answer)
 * and hands one [PermissionGrant] to the subscriber, at once when all are already granted.
 */
class BridgeValues(private val activity: FragmentActivity) {
    fun requestPermissions(vararg permissions: String) = PermissionRequest(activity, permissions)
}

class PermissionRequest(
    private val activity: FragmentActivity,
    private val permissions: Array<out String>
) {
    fun subscribe(onResult: (PermissionGrant) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onResult(PermissionGrant(true))
            return
        }
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? PermissionFragment
            ?: PermissionFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.request(permissions, onResult)
    }

    private companion object {
        const val TAG = "app.permission.request"
    }
}

class PermissionFragment : Fragment() {
    private val pending = HashMap<Int, (PermissionGrant) -> Unit>()
    private var nextCode = 1

    fun request(permissions: Array<out String>, onResult: (PermissionGrant) -> Unit) {
        val code = nextCode++ and 0xff
        pending[code] = onResult
        requestPermissions(arrayOf(*permissions), code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        pending.remove(requestCode)?.invoke(PermissionGrant(granted))
    }
}
