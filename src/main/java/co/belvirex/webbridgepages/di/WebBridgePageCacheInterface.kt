/*
 * Describes a per-route page cache holding a web view cache and observable variables, created from
 * a route string through Factory.
 */
package co.belvirex.webbridgepages.di

import co.belvirex.commonui.listeners.CustomBlockWebViewCacheInterface
import kotlinx.coroutines.flow.StateFlow

interface WebBridgePageCacheInterface {
    val webViewCache: CustomBlockWebViewCacheInterface
    val variables: StateFlow<Map<String, Any>>
    fun setDeviceHeight(height: Float)
    fun clear()

    interface Factory {
        operator fun invoke(route: String): WebBridgePageCacheInterface
    }
}
