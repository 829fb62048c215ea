package co.belvirex.app.utils.customblock

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import co.belvirex.app.utils.customviews.ScrollAwareWebView
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.commonui.listeners.CustomBlockWebViewCacheInterface
import kotlinx.coroutines.flow.StateFlow

class CustomBlockWebViewCache(
    private val heapIntegrationHelper: HeapIntegrationHelperInterface,
    private val storeDomains: Set<String>
) : CustomBlockWebViewCacheInterface {

    companion object {
        const val DEFAULT_MULTIPLIER = 1.0f
    }

    private val customBlockWebViewItems = hashMapOf<String, CustomBlockWebViewItem>()

    /**
     * Clears every cached item but keeps the map entries, so later binds for those ids still reuse
     * them.
     */
    override fun clear() {
        customBlockWebViewItems.values.forEach {
            it.clear()
        }
    }

    // Reuses a cached item with the new url, or creates one; the result is stored either way
    private fun getBlock(
        blockId: String,
        url: String,
        onAddMissing: () -> CustomBlockWebViewItem
    ): CustomBlockWebViewItem {
        // A cached block with the same url is reused as it is; a new url copies it, keeping its
        // webView and other fields, and copy() leaves the old item's state behind the new instance.
        return (customBlockWebViewItems[blockId]?.let { cached ->
            if (cached.url == url) cached else cached.copy(url = url)
        } ?: onAddMissing())
            .also {
                customBlockWebViewItems[blockId] = it
            }
    }

    override fun bind(
        container: ViewGroup,
        blockId: String,
        url: String,
        variables: StateFlow<Map<String, Any>>,
        listener: CustomBlockListeners?,
        webBridgeReady: Boolean,
        shouldInterceptVerticalScroll: Boolean,
        webBridgeEnabled: Boolean,
        useCustomScrollBehavior: Boolean
    ) {
        // Built only when no cached item exists for this block.
        val newWebView: WebView by lazy {
            if (useCustomScrollBehavior) {
                ScrollAwareWebView(container.context).apply {
                    // Apply scroll configuration immediately for verticalScroll mode
                    setVerticalWebScroll(shouldInterceptVerticalScroll)
                }
            } else {
                WebView(container.context)
            }
        }

        val currentBlock = getBlock(blockId, url) {
            CustomBlockWebViewItem(
                blockId = blockId,
                url = url,
                variables = variables,
                webView = newWebView,
                webBridgeReady = webBridgeReady,
                storeDomains = storeDomains,
                listener = listener,
                webBridgeEnabled = webBridgeEnabled,
                heapIntegrationHelper = heapIntegrationHelper,
                useCustomScrollBehavior = useCustomScrollBehavior
            )
        }
        // Removes a block WebView (each carries WEB_VIEW_ID) from this container before the
        // block's webView is inserted.
        container.findViewById<WebView>(CustomBlockWebViewItem.WEB_VIEW_ID)?.let { oldWebView ->
            container.removeView(oldWebView)
        }
        (currentBlock.webView.parent as? ViewGroup)?.removeView(currentBlock.webView)
        // Index 0 puts the webView beneath any other children of the container.
        container.addView(
            currentBlock.webView,
            0,
            ViewGroup.LayoutParams(
                MATCH_PARENT,
                MATCH_PARENT
            )
        )
        currentBlock.bind(listener)
    }

    /**
     * Unknown block ids are ignored.
     */
    override fun detach(blockId: String, listener: CustomBlockListeners) {
        customBlockWebViewItems[blockId]?.detach(listener)
    }

    override fun attach(blockId: String, listener: CustomBlockListeners) {
        customBlockWebViewItems[blockId]?.attach(listener)
    }
}
