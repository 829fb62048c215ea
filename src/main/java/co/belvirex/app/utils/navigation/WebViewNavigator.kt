package co.belvirex.app.utils.navigation

import android.content.Context
import android.content.Intent

import co.belvirex.app.modules.webview.WebViewActivity

object WebViewNavigator {

    /**
     * Opens the web page screen for [url]. A destination carries no title, so the page's own title
     * is shown in the toolbar.
     */
    fun openWebViewActivity(context: Context, url: String) {
        // Unlike MainNavigator, this adds no NEW_TASK flag, so callers should pass an activity
        // context.
        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("showPageTitle", true)
        })
    }
}
