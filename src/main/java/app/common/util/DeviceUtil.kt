package app.common.util

import android.provider.Settings
import com.appbase.core.App

object DeviceUtil {
    /** The device's Android id ("" when it has none). */
    fun getDeviceId(): String =
        Settings.Secure.getString(App.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
