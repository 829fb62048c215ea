package co.belvirex.commonui.listeners

import android.view.ViewGroup
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps one web view per custom block id, so a block's page survives its container.
 */
interface CustomBlockWebViewCacheInterface {
    fun clear()

    /**
     * variables is a StateFlow, so the page can get the current map at once and later maps as they
     * change.
     */
    fun bind(
        container: ViewGroup,
        blockId: String,
        url: String,
        variables: StateFlow<Map<String, Any>>,
        listener: CustomBlockListeners?,
        webBridgeReady: Boolean,
        shouldInterceptVerticalScroll: Boolean,
        webBridgeEnabled: Boolean,
        useCustomScrollBehavior: Boolean
    )

    fun attach(blockId: String, listener: CustomBlockListeners)
    fun detach(blockId: String, listener: CustomBlockListeners)
}
