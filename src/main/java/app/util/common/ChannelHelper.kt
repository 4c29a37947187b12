package app.util.common

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    /** The distribution channel the build writes into the manifest's "CHANNEL" meta-data. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: "official"
}
