/*
 * Follows one block id, "b1", through CustomBlockWebViewCache. Binding adds a JavaScript-enabled
 * web view under the container's existing views and loads the block URL with a lang header. Bridge
 * messages reach the action listener only while the block is attached. The variables flow is
 * pushed into the page as JSON until clear. A later bind moves the same web view into a new
 * container. The listeners are java.lang.reflect.Proxy objects, so each call is recorded as a
 * string. ShadowLooper runs the posted main-thread work after each step.
 */
package co.belvirex.app.utils.customblock

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.customviews.ScrollAwareWebView
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commonui.helpers.CustomBlockJavascriptInterface
import co.belvirex.commonui.listeners.CustomBlockListeners
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomBlockWebViewCacheTest {

    private val application = BelvirexBaseApplication.instance
    private val calls = mutableListOf<String>()
    /**
     * Records each call as its method name with its last argument, so a count of 3 is stored as
     * "setCartItemsCount(3)". Every call returns null.
     */
    private val actionListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomBlockActionListener::class.java)) { _, method, args ->
        calls += "${method.name}(${args?.last()})"
        null
    } as CustomBlockActionListener
    /**
     * Only two methods are answered. getCustomBlockActionListener returns the recording proxy, and
     * equals is true only for this same proxy object. Every other call returns null.
     */
    private val listeners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomBlockListeners::class.java)) { proxy, method, args ->
        when (method.name) {
            "getCustomBlockActionListener" -> actionListener
            "equals" -> proxy === args[0]
            else -> null
        }
    } as CustomBlockListeners
    private val cache = CustomBlockWebViewCache(application.integrationComponent.heapIntegrationHelper, setOf("shop.test"))
    private val variables = MutableStateFlow(mapOf<String, Any>("cart" to 1))

    private fun bind(container: FrameLayout) =
        cache.bind(container, "b1", "https://shop.test/block", variables, listeners, true, true, true, true)

    /**
     * Fetches the object the cache registered under the JavaScript name
     * "CustomBlockJavascriptInterface", so the test can post messages as the page would.
     */
    private fun bridge(webView: WebView) = shadowOf(webView).getJavascriptInterface("CustomBlockJavascriptInterface") as CustomBlockJavascriptInterface

    @Test
    fun aBoundBlockLoadsItsPageWithTheBridgeAndAttachDetachAndClearWork() {
        val container = FrameLayout(application).apply { addView(View(application)) }
        bind(container)
        ShadowLooper.idleMainLooper()

        // The page's web view goes beneath the container's other views.
        val webView = container.getChildAt(0) as ScrollAwareWebView
        // There are two children: the web view at index 0 and the plain View added beforehand.
        assertEquals(2, container.childCount)
        assertEquals(CustomBlockWebViewItem.WEB_VIEW_ID, webView.id)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("https://shop.test/block", shadowOf(webView).lastLoadedUrl)
        assertEquals("EN", shadowOf(webView).lastAdditionalHttpHeaders["lang"])

        // The ready message is posted before any action, as a page would once its bridge is up.
        // The current variables, cart 1, are then evaluated in the page.
        bridge(webView).postMessage("""{"action":"webBridgeReady"}""")
        bridge(webView).postMessage("""{"action":"setCartItemsCount","count":3}""")
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("{\"cart\":1}"))
        // A new flow value is pushed into the page again, this time holding cart 2.
        variables.value = mapOf("cart" to 2)
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("{\"cart\":2}"))

        cache.detach("b1", listeners)
        // This count is sent while the block is detached, and it is not recorded below.
        bridge(webView).postMessage("""{"action":"setCartItemsCount","count":4}""")
        ShadowLooper.idleMainLooper()
        cache.attach("b1", listeners)
        bridge(webView).postMessage("""{"action":"setCartItemsCount","count":5}""")
        ShadowLooper.idleMainLooper()
        // Only the counts sent while attached were recorded, 3 and 5; the 4 sent between detach
        // and attach reached no listener.
        assertEquals(listOf("setCartItemsCount(3)", "setCartItemsCount(5)"), calls.filter { it.startsWith("set") })

        cache.clear()
        variables.value = mapOf("cart" to 3)
        ShadowLooper.idleMainLooper()
        // After clear the flow no longer feeds the page, so the last evaluated script still holds
        // cart 2 rather than 3.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("{\"cart\":2}"))

        // Bound into another container, the block keeps its web view and leaves the old container.
        val other = FrameLayout(application)
        bind(other)
        ShadowLooper.idleMainLooper()
        assertSame(webView, other.getChildAt(0))
        // Moving the web view into the other container left the first one with only its plain
        // View.
        assertEquals(1, container.childCount)
        cache.clear()

        // Bound again while its page is still loading, the block goes on loading rather than
        // starting over.
        webView.loadUrl("about:blank")
        bind(container)
        ShadowLooper.idleMainLooper()
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
    }
}
