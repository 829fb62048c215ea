package co.belvirex.commonui.helpers

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView

/** A web view that keeps every script the app evaluates in it, so tests can read the page's replies. */
class RecordingWebView(context: Context) : WebView(context) {
    /**
     * Scripts are kept but never run, and resultCallback is never called; only the script text is
     * recorded.
     */
    val scripts = mutableListOf<String>()
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        scripts += script
    }
}
