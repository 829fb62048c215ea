package co.belvirex.app.utils.customblock

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

import co.belvirex.commonui.helpers.CustomBlockActionHandler
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.multiplatform.models.appconfig.Destination

/**
 * Hands the page's title to the screen, and opens links meant for a new window as web pages.
 */
class CustomBlockWebChromeClient(
    private val listener: CustomBlockListeners?,
    private val actionHandler: CustomBlockActionHandler
) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A null title leaves the shown title as it is.
        title?.let { actionHandler.onTitleChange(it) }
    }

    /**
     * No window is made: the link opens on a web page screen instead.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // The link's URL comes from the hit test. Without one, nothing opens.
        val url = view.hitTestResult.extra ?: return false
        listener?.customBlockActionListener?.onOpenScreen(view.context, Destination(Destination.Type.WEB, url))
        // False tells the WebView that no window was made, so resultMsg is never sent.
        return false
    }
}
