/*
 * Drives login, screen and subscription actions from a page through the listener that the app's
 * own dependency graph provides. A MockWebServer stands in for the shop's Storefront GraphQL
 * endpoint. It reads each request's query text and variables and answers with canned GraphQL data,
 * so the app's real clients, parsers and repositories run end to end. The Storefront calls don't
 * finish within a single idle of the main looper, so post keeps idling and sleeping until the
 * caller's condition holds. The server is shut down after each test, and the singleton user and
 * cart repositories are cleared.
 */
package co.belvirex.commondomain.customblock

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.subscriptions.ShopifySellingPlan
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonui.helpers.CustomBlockActionHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptInterface
import co.belvirex.commonui.helpers.RecordingWebView
import co.belvirex.commonui.listeners.CustomBlockListeners
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Issue 18: a block's login, screen and subscription actions, through the listener the app's graph
 * gives, with the shop's Storefront API played at the settings' address.
 */
@RunWith(RobolectricTestRunner::class)
class CustomBlockStorefrontTest {

    /** The shop: multipass token mp-1 is Ann's, whose access token is at-1; variant 11 is sold on plan 5. */
    private val storefront = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Runs on the server's own thread for every request the app sends to this address.
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The launch's page and theme requests share the address; only the Storefront answers here.
                if (request.path != "/api/graphql.json") return MockResponse().setResponseCode(404)
                // The request body is GraphQL JSON, with query and variables fields.
                val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val query = body.get("query").asString
                val variables = body.getAsJsonObject("variables")
                // The answer is picked by the query's text, in this order: a multipass mutation,
                // then a customer lookup, then a nodes lookup by ids. Only token mp-1 and access
                // token at-1 get data back. Any other token gets a user error or a null customer,
                // and any id other than variant 11 comes back as a null node.
                val data = when {
                    "Multipass" in query -> if (variables.get("multipassToken").asString == "mp-1") {
                        """{"customerAccessTokenCreateWithMultipass":{"customerAccessToken":{"accessToken":"at-1",
                            "expiresAt":"2027-01-01"},"customerUserErrors":[]}}"""
                    } else {
                        """{"customerAccessTokenCreateWithMultipass":{"customerAccessToken":null,
                            "customerUserErrors":[{"message":"Invalid multipass request"}]}}"""
                    }
                    "customer(" in query -> if (variables.get("customerAccessToken").asString == "at-1") {
                        """{"customer":{"id":"gid://shopify/Customer/7","email":"ann@shop.test","firstName":"Ann","lastName":null}}"""
                    } else {
                        """{"customer":null}"""
                    }
                    else -> """{"nodes":[""" + variables.getAsJsonArray("ids").joinToString { id ->
                        if (id.asString != "gid://shopify/ProductVariant/11") "null" else """{"id":"gid://shopify/ProductVariant/11",
                            "title":"Tin","price":{"amount":"20.00","currencyCode":"USD"},"product":{"id":"gid://shopify/Product/1",
                            "title":"Tea"},"sellingPlanAllocations":{"edges":[{"node":{"sellingPlan":{"id":"gid://shopify/SellingPlan/5",
                            "name":"Monthly"},"priceAdjustments":[{"price":{"amount":"18.00","currencyCode":"USD"}}]}}]}}"""
                    } + "]}"
                }
                // Wraps the chosen payload in the GraphQL data envelope.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Starts on a fixed port instead of a random one, because the app's Storefront client is
        // expected to reach this address; start fails if that port is taken.
        start(1337)
    }

    /**
     * The real application instance, whose dependency graph supplies the listener under test.
     */
    private val application = BelvirexBaseApplication.instance
    private val webView = RecordingWebView(application)
    private val scope = CoroutineScope(Dispatchers.Main)
    private val javascriptHandler = CustomBlockJavascriptHandler("block-1", Gson(), "CustomBlockJavascriptInterface", LogHelper)
    /**
     * Gives the handler the graph's listener for the action-listener getter, and null for every
     * other getter.
     */
    private val listeners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomBlockListeners::class.java)) { _, method, _ ->
        if (method.name == "getCustomBlockActionListener") application.appComponent.customBlockActionListener else null
    } as CustomBlockListeners
    private val page = CustomBlockJavascriptInterface("block-1", javascriptHandler, CustomBlockActionHandler(
        webView, "block-1", true, MutableStateFlow(emptyMap()), listeners, scope, Gson(), javascriptHandler,
        userRepository = UserRepository,
        newCustomerAccountHelper = object : NewCustomerAccountHelperInterface {
            override fun shouldUseNewCustomerAccount() = false
        }
    ), scope, LogHelper)

    /** Posts a page message and waits until [done], letting the Storefront calls finish. */
    private fun post(message: String, done: () -> Boolean = { true }) {
        page.postMessage(message)
        // Waits at most 100 rounds, each idling the main looper and then sleeping 20 ms, so about
        // two seconds in all. If done never turns true, it returns anyway and the caller's
        // assertion reports the failure.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        // The server, the signed-in user and the cart are all reset, so nothing leaks into the
        // next test.
        storefront.shutdown()
        UserRepository.clear()
        CartRepository.clear()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun multipassSignsTheCustomerInAndTheShopsRefusalOrAbsenceReachesThePage() {
        // Waits for the first reply; the multipass token is traded for an access token, and the
        // customer is then looked up with that token.
        post("""{"action":"loginMultipass","messageId":"m1","multipassToken":"mp-1"}""") { webView.scripts.size >= 1 }
        // The reply carries the customer's email and the numeric tail of the customer gid, 7.
        assertTrue(webView.scripts.any { "user - email: ann@shop.test, id: 7" in it })
        // Both the access token and the customer are kept in UserRepository.
        assertEquals("at-1" to "ann@shop.test", UserRepository.userTokens?.customerAccessToken to UserRepository.getBelvirexCustomer()?.email)

        // A refresh asks the shop again for the kept token's customer.
        post("""{"action":"customerRefresh","messageId":"m2"}""") { webView.scripts.size >= 2 }
        assertTrue(webView.scripts.last().contains("\"firstName\":\"Ann\"") && webView.scripts.last().contains("\"isError\": false"))

        // The shop's user error text is passed on to the page as the error.
        post("""{"action":"loginMultipass","messageId":"m3","multipassToken":"forged"}""") { webView.scripts.size >= 3 }
        assertTrue(webView.scripts.last().contains("\"Invalid multipass request\", \"isError\": true"))

        // Offline: the refresh answers the page an error and the customer stays signed in.
        storefront.shutdown()
        // With the server down the request fails, so this refresh gets no customer data back.
        post("""{"action":"customerRefresh","messageId":"m4"}""") { webView.scripts.size >= 4 }
        assertTrue(webView.scripts.last().contains("\"m4\", \"response\": null, \"isError\": true"))
        assertEquals("ann@shop.test", UserRepository.getBelvirexCustomer()?.email)
    }

    @Test
    fun productsAndCollectionsOpenTheirScreensByIdOrHandle() {
        // The shadow application records started activities, and each nextStartedActivity call
        // takes the next one off that record.
        val started = shadowOf(application)
        post("""{"action":"productOpen","productId":"1"}""")
        // Through the graph, the bare product id becomes a full Product gid in the intent, while
        // collection ids and handles pass through unchanged.
        assertEquals("gid://shopify/Product/1", started.nextStartedActivity.getStringExtra("product_id"))
        post("""{"action":"collectionOpen","collectionId":"3"}""")
        assertEquals("3", started.nextStartedActivity.getStringExtra("collectionId"))
        post("""{"action":"collectionOpen","collectionHandle":"summer"}""")
        assertEquals("summer", started.nextStartedActivity.getStringExtra("collectionHandle"))
    }

    @Test
    fun aSellingPlanTheVariantHasIsAcceptedAndAnotherIsRefused() {
        // The repository gives product 1 plans 5 and 6, but the served variant's allocations list
        // only plan 5.
        SubscriptionProductsRepository.setSubscriptionProduct("1", ShopifySubscriptionProduct(shopifySellingPlans = listOf(
            ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/5", "Monthly", SubscriptionDiscountType.PERCENTAGE, 10),
            ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/6", "Weekly", SubscriptionDiscountType.PERCENTAGE, 5)
        )))

        // Waits until the variant has been fetched from the server and the item is in the cart.
        post("""{"action":"cartAdd","lineItems":[{"variantId":"11","quantity":2,"sellingPlanId":"5"}]}""") { CartRepository.products.isNotEmpty() }
        assertEquals("Monthly", (CartRepository.products.single().subscriptionProduct as ShopifySubscriptionProduct).selectedShopifySubscription)

        post("""{"action":"cartAdd","lineItems":[{"variantId":"11","sellingPlanId":"6"}]}""") { ShadowToast.shownToastCount() > 0 }
        // Plan 6 is known for the product but missing from the variant's allocations, so the add
        // is refused with a toast.
        assertEquals("Invalid selling plan 6", ShadowToast.getTextOfLatestToast())
    }
}
