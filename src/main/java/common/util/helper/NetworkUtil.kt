package common.util.helper

import android.content.Context
import android.net.ConnectivityManager
import com.appbase.core.App

/**
 * Reports whether the active network is connected, using the app-wide context.
 */
object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, the result is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
