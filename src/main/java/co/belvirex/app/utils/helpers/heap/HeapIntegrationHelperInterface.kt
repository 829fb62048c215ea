/*
 * Contract for initialising Heap, persisting its integration settings, and attaching it to web
 * views.
 */
package co.belvirex.app.utils.helpers.heap

import android.webkit.WebView

import io.heap.core.Heap

interface HeapIntegrationHelperInterface {
    fun getInstance(): Heap?
    fun init()
    fun persistIntegrationEnabled()
    fun registerWebViewPreUrlLoad(webView: WebView, urlToLoad: String)
}
