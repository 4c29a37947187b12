package common.bus.core.web

import android.content.Context
import android.content.Intent

object WebHelper {
    /** Shows [url] under [title] in the app's web screen; every [type] of link opens the same way. */
    fun open(context: Context, url: String?, title: String?, type: Int) {
        context.startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra(WebActivity.URL, url)
                .putExtra(WebActivity.TITLE, title)
        )
    }
}
