package common.bus.core.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.fh.bus.arrive.R
import com.home.entry.base.BaseActivity2

/** The app's web screen: a title bar and the page of the url it is started with. */
class WebActivity : BaseActivity2() {
    override fun getLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_text).text = intent.getStringExtra(TITLE)
        findViewById<View>(R.id.title_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val web = findViewById<WebView>(R.id.web_view)
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    companion object {
        const val URL = "url"
        const val TITLE = "title"
    }
}
