package app.widget.shortcut

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.buswidget.provider.WidgetProvider

object ShortcutHelper {
    /** Asks the launcher to pin the app's home-screen widget (O and later: its caller checks). */
    fun createShortcut(context: Context) {
        AppWidgetManager.getInstance(context)
            .requestPinAppWidget(ComponentName(context, WidgetProvider::class.java), null, null)
    }
}
