/*
 * Sets the layout, shows the title extra and loads the webUrl extra in the web view.
 */
package com.belverio.app_gold_wealth.web

import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lite.android.core.ui.base.BaseActivity
import com.mc.cpyr.jbp.R

/** Shows the page at webUrl under its title. */
@Route(path = "/pipe/page/web")
class WebActivity : BaseActivity() {

    override fun initView() {
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.webTitle).text = intent.getStringExtra("title")
        // A missing webUrl loads the empty string instead of passing null.
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("webUrl").orEmpty())
    }
}
