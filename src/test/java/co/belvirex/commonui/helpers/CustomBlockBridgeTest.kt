/*
 * Drives the custom-block web bridge end to end in Robolectric. JSON strings go into
 * CustomBlockJavascriptInterface.postMessage, which parses them with CustomBlockJavascriptHandler
 * and hands each action to CustomBlockActionHandler. The handler forwards actions to a recording
 * listener and writes reply and event scripts into RecordingWebView. The page, handler and parser
 * share the id block-1, one Gson and a scope on an UnconfinedTestDispatcher. Each test asserts
 * right after posting, on the listener's call log and the captured scripts.
 */
package co.belvirex.commonui.helpers

import android.content.Context
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.commonui.listeners.TitleListener
import co.belvirex.multiplatform.models.appconfig.Destination
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bridge as CustomBlockWebViewItem joins it: the page posts JSON to the JavaScript interface,
 * the handler calls the listener and answers through the WebView's evaluateJavascript.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CustomBlockBridgeTest {

    /**
     * Implements both listener interfaces and returns itself as customBlockActionListener, so UI
     * callbacks and suspending actions land in one ordered calls log that the tests compare
     * against.
     */
    private class RecordingListeners : CustomBlockListeners, CustomBlockActionListener {
        val calls = mutableListOf<String>()
        /**
         * Supplies the result of onWishlistsGet, an empty list by default; a test swaps it to
         * control the reply body.
         */
        var wishlists: () -> Any? = { emptyList<String>() }
        /**
         * Returned unchanged by getCustomerSession; null until a test sets it.
         */
        var session: CustomerSession? = null
        override val customBlockActionListener: CustomBlockActionListener get() = this
        override val titleListener: TitleListener? = null

        override fun onLoading(blockId: String, isLoading: Boolean) { calls += "loading($blockId, $isLoading)" }
        override fun onMultiplier(blockId: String, multiplier: Float) { calls += "multiplier($multiplier)" }
        override fun onProductOpen(blockId: String, productId: String, variantId: String?, shouldPushMain: Boolean) {
            calls += "product($blockId, $productId, $variantId, $shouldPushMain)"
        }
        override fun onAddCartItems(blockId: String, items: List<CustomBlockVariableCartItem>) {
            calls += "cartAdd(" + items.joinToString { "${it.variantId} x${it.quantity}" } + ")"
        }
        override fun onRemoveCartItems(blockId: String, items: List<CustomBlockVariableCartItem>) { calls += "cartRemove" }
        override fun onCollectionIdOpen(blockId: String, collectionId: String) { calls += "collection($collectionId)" }
        override fun onCollectionHandleOpen(blockId: String, collectionHandle: String) { calls += "handle($collectionHandle)" }
        override fun onToast(blockId: String, message: String, type: ToastType) { calls += "toast($message, $type)" }
        override fun onApplyDiscount(blockId: String, discountCode: String) { calls += "discount($discountCode)" }
        override fun onRemoveDiscounts(blockId: String) { calls += "removeDiscounts" }
        override fun onOpenScreen(context: Context, destination: Destination) { calls += "screen(${destination.type}, ${destination.url})" }
        override fun onScrollToTop() { calls += "top" }
        override fun onScrollToBottom() { calls += "bottom" }
        override fun setCartItemsCount(count: Int?) { calls += "count($count)" }
        /**
         * Create throws an ActionException and add-item throws a plain IllegalStateException, so
         * the reply test can see how each kind of failure is answered; neither records a call.
         */
        override suspend fun onWishlistCreate(name: String): Any? = throw ActionException("$name is taken")
        override suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any? =
            throw IllegalStateException("offline")
        override suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any? = null
        /**
         * The call is logged through also, only after the supplier has returned its value.
         */
        override suspend fun onWishlistsGet(): Any? = wishlists().also { calls += "wishlists" }
        override suspend fun onAnalyticsTrack(eventName: String, properties: JsonObject) { calls += "track($eventName)" }
        override suspend fun loginWithMultipass(multipassToken: String): BelvirexCustomer? = null
        override suspend fun loginWithStorefront(accessToken: String?, expiresAt: String?): BelvirexCustomer? = null
        override suspend fun setCustomerSession(customerSession: CustomerSession?, customerAccount: BelvirexCustomer?) {
            calls += "session($customerSession)"
        }
        override suspend fun getCustomerSession(): CustomerSession? = session

        override suspend fun cartNoteUpdate(customBlockActionHandler: CustomBlockActionHandler, note: String) { calls += "note($note)" }
        override suspend fun cartAttributesUpdate(customBlockActionHandler: CustomBlockActionHandler, attributes: Map<String, String>?) {}
        override suspend fun customerIdentity(customBlockActionHandler: CustomBlockActionHandler, action: CustomBlockAction.CustomerIdentity) {}
        override suspend fun vaultInteraction(action: CustomBlockAction.VaultInteraction, customBlockActionHandler: CustomBlockActionHandler) {}
        /**
         * Only records the call and never replies, so the openAuthenticationFlow reply has to come
         * from doOnAuthenticationFlowFinished.
         */
        override suspend fun openAuthenticationFlow(action: CustomBlockAction.OpenAuthenticationFlow, customBlockActionHandler: CustomBlockActionHandler) {
            calls += "auth"
        }
        override suspend fun logout(action: CustomBlockAction.Logout, customBlockActionHandler: CustomBlockActionHandler) {}
        override suspend fun storeFrontLogin(action: CustomBlockAction.LoginStorefront, customBlockActionHandler: CustomBlockActionHandler) {}
        override suspend fun share(action: CustomBlockAction.Share) {}
    }

    /**
     * The unconfined test dispatcher starts launched coroutines eagerly on the calling thread, so
     * the work a postMessage triggers has already run when the next line asserts.
     */
    private val scope = TestScope(UnconfinedTestDispatcher())
    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val listener = RecordingListeners()
    /**
     * Variables handed to the page on load; as a StateFlow, each later assignment is a change the
     * handler observes and pushes to the page, as the web bridge ready test shows.
     */
    private val variables = MutableStateFlow<Map<String, Any?>>(mapOf("cart" to 1))
    private val gson = Gson()
    /**
     * The third argument is the interface name, and it reappears as the prefix of the event names
     * the tests expect, such as CustomBlockJavascriptInterface.response and
     * CustomBlockJavascriptInterface.load.
     */
    private val javascriptHandler = CustomBlockJavascriptHandler("block-1", gson, "CustomBlockJavascriptInterface", LogHelper)

    /**
     * webBridgeReady picks who starts the variable load: with true the page's webBridgeReady
     * message does it, with false the web view client's onPageFinished does, as the legacy test
     * shows.
     */
    private fun handler(webBridgeReady: Boolean = true) = CustomBlockActionHandler(
        webView = webView,
        blockId = "block-1",
        webBridgeReady = webBridgeReady,
        variables = variables,
        listener = listener,
        uiScope = scope,
        gson = gson,
        javascriptHandler = javascriptHandler,
        userRepository = object : UserRepositoryInterface {
            // Repository stub with no customer, no tokens and no refresh running.
            override var userTokens: co.belvirex.commondomain.commerce.UserTokens? = null
            override fun getBelvirexCustomer(): BelvirexCustomer? = null
            override fun setBelvirexCustomer(belvirexCustomer: BelvirexCustomer?) {}
            override fun isRefreshing() = false
            override fun clear() {}
        },
        newCustomerAccountHelper = object : NewCustomerAccountHelperInterface {
            override fun shouldUseNewCustomerAccount() = false
        }
    )

    /**
     * One handler per test, since JUnit builds a new test class instance for each test method; the
     * page below and the assertions share it.
     */
    private val actionHandler = handler()
    /**
     * Stands in for the page: postMessage parses with the shared javascriptHandler and dispatches
     * to actionHandler on the test scope.
     */
    private val page = CustomBlockJavascriptInterface("block-1", javascriptHandler, actionHandler, scope, LogHelper)

    /**
     * Clears only the shared handler; handlers built inside a test are cleared there.
     */
    @After
    fun tearDown() = actionHandler.clear()

    @Test
    fun `a page message reaches the listener with its arguments`() {
        // isRelatedProduct true is expected to arrive as shouldPushMain false, and the block id
        // comes from the handler, not from the message.
        page.postMessage("""{"action":"productOpen","productId":"p1","variantId":"v1","isRelatedProduct":true}""")
        // The second line item has no quantity and is expected to arrive with quantity 1.
        page.postMessage("""{"action":"cartAdd","lineItems":[{"variantId":"v2","quantity":3},{"variantId":"v3"}]}""")
        // The lowercase type warning is expected to map to ToastType.WARNING.
        page.postMessage("""{"action":"toastOpen","message":"Added","type":"warning"}""")
        page.postMessage("""{"action":"openScreen","destination":{"type":"WEB","url":"https://shop.test/a"}}""")
        // A collectionHandle routes to onCollectionHandleOpen, not to onCollectionIdOpen.
        page.postMessage("""{"action":"collectionOpen","collectionHandle":"summer"}""")
        page.postMessage("""{"action":"setCartItemsCount","count":4}""")

        // One listener call per message, in the order the messages were posted.
        assertEquals(
            listOf(
                "product(block-1, p1, v1, false)",
                "cartAdd(v2 x3, v3 x1)",
                "toast(Added, WARNING)",
                "screen(WEB, https://shop.test/a)",
                "handle(summer)",
                "count(4)"
            ),
            listener.calls
        )
    }

    @Test
    fun `an action with a messageId gets its reply evaluated in the web view`() {
        // Gson serialises the listener's result into the reply, so a list holding one map becomes
        // [{"id":"w1"}].
        listener.wishlists = { listOf(mapOf("id" to "w1")) }
        // Because of the messageId, the result returns to the page as a response event whose
        // detail carries messageId, response and isError false.
        page.postMessage("""{"action":"wishlistsGet","messageId":"m1"}""")

        assertEquals(
            "window.dispatchEvent(new CustomEvent(\"CustomBlockJavascriptInterface.response\", {detail: " +
                "{\"messageId\": \"m1\", \"response\": [{\"id\":\"w1\"}], \"isError\": false}}));",
            webView.scripts.single()
        )
    }

    @Test
    fun `web bridge ready loads the variables and later changes are notified`() {
        // A new handler starts in Initial; the test moves it to LoadingUrl as a page load would
        // before the page can signal readiness.
        assertEquals(CustomBlockWebViewState.Initial, actionHandler.state.value)
        actionHandler.updateState(CustomBlockWebViewState.LoadingUrl)

        // With webBridgeReady true, the page's own webBridgeReady message triggers the variable
        // load.
        page.postMessage("""{"action":"webBridgeReady"}""")

        // After the signal the state is LoadSuccess, the first script is a load event with the
        // block id and the current variables {cart: 1}, and the listener is told loading ended.
        assertEquals(CustomBlockWebViewState.LoadSuccess, actionHandler.state.value)
        assertTrue(webView.scripts[0].contains("\"CustomBlockJavascriptInterface.load\", {detail: {\"blockId\":\"block-1\",\"variables\":{\"cart\":1}}}"))
        assertEquals(listOf("loading(block-1, false)"), listener.calls)

        // Empties the capture so indexes 0 and 1 hold only what the variable change produces.
        webView.scripts.clear()
        // Setting a new map is expected to produce two scripts in this order: one for the changed
        // key (cart, value 2), then one with the whole map.
        variables.value = mapOf("cart" to 2)
        assertTrue(webView.scripts[0].contains("\"CustomBlockJavascriptInterface.variable\", {detail: {\"key\":\"cart\",\"value\":2}}"))
        assertTrue(webView.scripts[1].contains("\"CustomBlockJavascriptInterface.variables\", {detail: {\"cart\":2}}"))
    }

    @Test
    fun `a page without web bridge ready loads when the page finishes and ends loading on view rendered`() {
        // A handler built with webBridgeReady false ignores the page's webBridgeReady message, so
        // its state stays LoadingUrl.
        val legacy = handler(webBridgeReady = false)
        // Client bound to the legacy handler; its onPageFinished, not a page message, starts the
        // variable load.
        val client = CustomBlockWebViewClient(
            webView.context, "block-1", "https://blocks.test/b", false, legacy, emptySet(), LogHelper, false
        )
        legacy.updateState(CustomBlockWebViewState.LoadingUrl)
        // processAction takes a parsed action directly, skipping the interface; parseAction's
        // result is nullable, hence the !!.
        legacy.processAction(javascriptHandler.parseAction("""{"action":"webBridgeReady"}""")!!)
        assertEquals(CustomBlockWebViewState.LoadingUrl, legacy.state.value)

        // Finishing the page moves the state to LoadingVariables and evaluates exactly one load
        // script.
        client.onPageFinished(webView, "https://blocks.test/b")
        assertEquals(CustomBlockWebViewState.LoadingVariables, legacy.state.value)
        assertTrue(webView.scripts.single().contains("CustomBlockJavascriptInterface.load"))

        // For this handler viewRendered, not webBridgeReady, completes the load with LoadSuccess.
        legacy.processAction(javascriptHandler.parseAction("""{"action":"viewRendered"}""")!!)
        assertEquals(CustomBlockWebViewState.LoadSuccess, legacy.state.value)
        // Cleared here because tearDown clears only the shared actionHandler.
        legacy.clear()
    }

    @Test
    fun `messages that are no action are dropped, and fields are read from the page's names`() {
        // Three inputs that are not actions: unparseable text, an unknown action name (even with a
        // messageId) and a JSON array. None reaches the listener and none gets a reply.
        page.postMessage("not json")
        page.postMessage("""{"action":"noSuchAction","messageId":"m1"}""")
        page.postMessage("""["productOpen"]""")
        assertEquals(emptyList<String>(), listener.calls)
        assertTrue(webView.scripts.isEmpty())

        // Fields follow the page's JSON names: event fills event, properties stays a JsonObject,
        // and messageId and hapticFeedback are read alongside them.
        val parsed = javascriptHandler.parseAction("""{"action":"analyticsTrack","messageId":"m2","event":"productViewed","properties":{"productId":"p"},"hapticFeedback":true}""")
        assertEquals(
            CustomBlockAction.AnalyticsTrack(
                hapticFeedback = true, messageId = "m2", event = "productViewed",
                properties = JsonObject().apply { addProperty("productId", "p") }
            ),
            parsed
        )
    }

    @Test
    fun `replies carry the action's result, an ActionException's message or a bare error, and need a messageId`() {
        // Without a messageId, wishlistsGet is expected neither to reach the listener nor to
        // produce a script.
        page.postMessage("""{"action":"wishlistsGet"}""")
        // The ActionException's message, Gifts is taken, becomes the response string with isError
        // true.
        page.postMessage("""{"action":"wishlistCreate","messageId":"m1","name":"Gifts"}""")
        // Any other exception is answered with response null and isError true.
        page.postMessage("""{"action":"wishlistItemAdd","messageId":"m2","productId":"p","variantId":"v","wishlistId":"w"}""")

        assertEquals(emptyList<String>(), listener.calls)
        // Only the two messages with a messageId are answered.
        assertEquals(2, webView.scripts.size)
        assertTrue(webView.scripts[0].contains("{\"messageId\": \"m1\", \"response\": \"Gifts is taken\", \"isError\": true}"))
        assertTrue(webView.scripts[1].contains("{\"messageId\": \"m2\", \"response\": null, \"isError\": true}"))
    }

    @Test
    fun `the customer session and a finished authentication flow are answered as JSON`() {
        // sessionToken is null; the expected JSON shows an empty string under
        // customerAccountsCustomerSessionToken, while the other two tokens keep their values.
        listener.session = CustomerSession(customerAccessToken = "a", sessionToken = null, storefrontToken = "s")
        page.postMessage("""{"action":"getCustomerSession","messageId":"m1"}""")
        // No reply yet: the answer to m2 waits for doOnAuthenticationFlowFinished.
        page.postMessage("""{"action":"openAuthenticationFlow","messageId":"m2"}""")
        // Another block's request waits for its own flow.
        CustomBlockJavascriptInterface("block-2", javascriptHandler, handler(), scope, LogHelper)
            .postMessage("""{"action":"openAuthenticationFlow","messageId":"m3"}""")
        // Finishing the flow on actionHandler answers m2 with true; m3 belongs to the block-2
        // handler, which shares the same web view, so any reply to it would show up in the
        // captured scripts.
        actionHandler.doOnAuthenticationFlowFinished(true)

        assertTrue(webView.scripts[0].contains(
            "\"response\": {\"customerAccountsCustomerAccessToken\":\"a\",\"customerAccountsCustomerSessionToken\":\"\"," +
                "\"customerAccountsStorefrontSessionToken\":\"s\"}, \"isError\": false"
        ))
        // Both blocks' requests started the flow, hence two auth entries; getCustomerSession
        // records nothing.
        assertEquals(listOf("auth", "auth"), listener.calls)
        assertTrue(webView.scripts[1].contains("{\"messageId\": \"m2\", \"response\": true, \"isError\": false}"))
        assertTrue(webView.scripts.none { "\"m3\"" in it })
    }
}
