package app.widget.shortcut

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.buswidget.provider.WidgetProvider

object ShortcutHelper {
    /** Asks the launcher to pin the app's home-screen widget (O and later). */
    fun createShortcut(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager.getInstance(context)
                .requestPinAppWidget(ComponentName(context, WidgetProvider::class.java), null, null)
        }
    }
}
