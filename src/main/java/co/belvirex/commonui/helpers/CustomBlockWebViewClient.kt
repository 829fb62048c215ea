package co.belvirex.commonui.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.utilities.LogHelperInterface

/**
 * Follows a custom block's page load. A page that does not announce itself with WebBridgeReady
 * gets its variables once loaded, and its ViewRendered then ends the loading. Links to the block's
 * own host or a store domain stay in the block; other links open outside the app.
 */
class CustomBlockWebViewClient(
    private val context: Context,
    private val blockId: String,
    private val url: String,
    private val webBridgeReady: Boolean,
    private val customBlockActionHandler: CustomBlockActionHandler,
    private val storeDomains: Set<String>,
    private val logger: LogHelperInterface,
    private val useCustomScrollBehavior: Boolean
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The container scrolls the block, so the page's own overscroll glow stays off.
        if (useCustomScrollBehavior) view.overScrollMode = View.OVER_SCROLL_NEVER
        // A page with WebBridgeReady asks for its variables itself. Otherwise they are pushed once
        // a load finishes, but only while the state is still LoadingUrl.
        if (!webBridgeReady && customBlockActionHandler.state.value == CustomBlockWebViewState.LoadingUrl) {
            customBlockActionHandler.executeLoadScript()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Sub-frame navigations are never sent out of the app.
        if (!request.isForMainFrame) return false
        // A URL with no host stays in the WebView.
        val host = request.url.host ?: return false
        val ownHost = Uri.parse(url).host
        if (host == ownHost || storeDomains.any { host == it || host.endsWith(".$it") }) return false
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures are logged; failing sub-resources are not.
        if (request.isForMainFrame) logger.logError(TAG, "$blockId failed to load $url: ${error.description}")
    }
}
