/*
 * Runs page messages through the custom block's JavaScript bridge and action handler to the app's
 * action listener, with fakes at the edges. The fakes are an analytics proxy that records method
 * names, a navigator that records destination URLs and a variant source that knows one variant. A
 * message goes from postMessage to the action handler, which gets the listener from a proxy and
 * calls the cart, wishlist and analytics use cases. Replies to the page come back as scripts that
 * the web view records. Work started on the Main dispatcher runs only when the main looper is
 * idled, so each post idles it. The cart and wishlist are singletons that are cleared after each
 * test.
 */
package co.belvirex.commondomain.customblock

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.customblock.AnalyticsActionsImpl
import co.belvirex.app.utils.customblock.WishlistActionsImpl
import co.belvirex.app.utils.dataSources.shopify.StorefrontGraphQLClient
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.usecases.LoginWithMultipassUseCase
import co.belvirex.app.utils.usecases.LoginWithStorefrontAccessTokenUseCase
import co.belvirex.app.utils.usecases.SetCartItemsCountUseCase
import co.belvirex.app.utils.usecases.cart.AddItemsToCartUseCase
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.app.utils.usecases.customblock.AddToCartFromCustomBlockUseCase
import co.belvirex.app.utils.usecases.customblock.RemoveCustomBlockCartItemsUseCase
import co.belvirex.commondomain.interfaces.GenericNavigatorInterface
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.SetCustomerSessionUseCase
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonui.helpers.CustomBlockActionHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptInterface
import co.belvirex.commonui.helpers.RecordingWebView
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.multiplatform.models.appconfig.Destination
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A page's actions as the bridge hands them to the app's listener, and on to the use cases.
 */
@RunWith(RobolectricTestRunner::class)
class CustomBlockActionListenerImplTest {

    private val application = RuntimeEnvironment.getApplication()
    private val logged = mutableListOf<String>()
    /**
     * Every analytics method is handled by recording its name and returning null, so the tests can
     * assert which events fired.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsInterface::class.java)) { _, method, _ ->
        logged += method.name
        null
    } as AnalyticsInterface
    private val opened = mutableListOf<String?>()
    private val product = Storefront.Product(ID("gid://shopify/Product/1"), title = "Tea")
    private val variant = Storefront.ProductVariant(ID("gid://shopify/ProductVariant/11"), price = Storefront.MoneyV2("4.00"), product = product)
    /**
     * Only variant 11's full gid resolves; any other id, such as 99 in the failure test, is not
     * found.
     */
    private val variants = object : VariantsDataSourceInterface {
        override suspend fun findVariantsById(ids: List<String>) = ids.filter { it == variant.id.toString() }.map { variant }
    }

    /**
     * The real use cases and repositories are wired by hand, so the listener's wiring is tested
     * without the app's dependency graph.
     */
    private val listenerImpl = CustomBlockActionListenerImpl(
        application,
        object : GenericNavigatorInterface {
            override fun navigateToDestination(context: Context, destination: Destination, requestCode: Int?) {
                opened += destination.url
            }
        },
        AddToCartFromCustomBlockUseCase(variants, SetSellingPlanOnCartItemUseCase(SubscriptionProductsRepository, LogHelper),
            AddItemsToCartUseCase(CartRepository, CheckoutRepository, analytics)),
        RemoveCustomBlockCartItemsUseCase(CartRepository),
        PendingDiscountsRepository(PreferenceDataStoreFactory.create { File(application.filesDir, "discounts.preferences_pb") }),
        AnalyticsActionsImpl(analytics),
        WishlistActionsImpl(WishlistRepository),
        LoginWithMultipassUseCase(StorefrontGraphQLClient(BuildConfigUtil()),
            LoginWithStorefrontAccessTokenUseCase(UserRepository, StorefrontGraphQLClient(BuildConfigUtil()))),
        LoginWithStorefrontAccessTokenUseCase(UserRepository, StorefrontGraphQLClient(BuildConfigUtil())),
        SetCustomerSessionUseCase(UserRepository),
        SetCartItemsCountUseCase(),
        UserRepository
    )

    private val webView = RecordingWebView(application)
    private val scope = CoroutineScope(Dispatchers.Main)
    private val javascriptHandler = CustomBlockJavascriptHandler("block-1", Gson(), "CustomBlockJavascriptInterface", LogHelper)
    /**
     * Only the action-listener getter gets an answer; every other listener that the handler asks
     * for is null.
     */
    private val listeners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomBlockListeners::class.java)) { _, method, _ ->
        if (method.name == "getCustomBlockActionListener") listenerImpl else null
    } as CustomBlockListeners
    private val actionHandler = CustomBlockActionHandler(
        webView, "block-1", true, MutableStateFlow(emptyMap()), listeners, scope, Gson(), javascriptHandler,
        userRepository = UserRepository,
        newCustomerAccountHelper = object : NewCustomerAccountHelperInterface {
            override fun shouldUseNewCustomerAccount() = false
        }
    )
    private val page = CustomBlockJavascriptInterface("block-1", javascriptHandler, actionHandler, scope, LogHelper)

    /**
     * Posts a message the way the page would, then idles the main looper so the coroutines it
     * starts finish before the caller asserts.
     */
    private fun post(message: String) {
        page.postMessage(message)
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        CartRepository.clear()
        WishlistRepository.wishlist = null
        // Delivers the posted cart, so the next test's posts aren't swallowed.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pageActionsReachTheirUseCasesAndRepliesReachThePage() {
        post("""{"action":"cartAdd","lineItems":[{"variantId":"11","quantity":2}]}""")
        // The cart should now hold one line for variant 11, with a count of 2.
        assertEquals(listOf(2), CartRepository.products.map { it.count })
        assertTrue(logged.contains("logAddedToCart"))

        post("""{"action":"cartRemove","lineItems":[{"productId":"1","variantId":"11"}]}""")
        // The remove message has no quantity and takes one unit off, leaving 2 − 1 = 1.
        assertEquals(listOf(1), CartRepository.products.map { it.count })

        post("""{"action":"productOpen","productId":"1"}""")
        // The navigator gets the product route, with the bare id as a query parameter.
        assertEquals(listOf("products?id=1"), opened)

        post("""{"action":"toastOpen","message":"Saved","type":"success"}""")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        post("""{"action":"analyticsTrack","messageId":"m1","event":"collectionViewed","properties":{"collectionId":"c1","collectionTitle":"Teas"}}""")
        assertTrue(logged.contains("logCollectionViewed"))
        // An action with a messageId is answered by script; the check matches the envelope's exact
        // spacing, with an empty response and isError false.
        assertTrue(webView.scripts.last().contains("{\"messageId\": \"m1\", \"response\": {}, \"isError\": false}"))
        // A badge position the app doesn't know still logs the product view.
        post("""{"action":"analyticsTrack","messageId":"m5","event":"productViewed","properties":{"productId":"1","productTitle":"Tea",
            "productPrice":"4.00","productBadgePositioningList":["middle"]}}""")
        assertTrue(logged.contains("logProductViewed"))

        post("""{"action":"wishlistCreate","messageId":"m2","name":"Gifts"}""")
        assertEquals("Gifts", WishlistRepository.wishlist?.listName)
        // The reply carries the created wishlist, serialized inside the envelope.
        assertTrue(webView.scripts.last().contains("\"listName\":\"Gifts\""))
    }

    @Test
    fun aFailedActionIsShownOrAnsweredAsAnError() {
        // A variant the shop doesn't have fails the add, and the user is told.
        post("""{"action":"cartAdd","lineItems":[{"variantId":"99"}]}""")
        // The not-found message reaches the user as a toast.
        assertEquals("Variant 99 not found", ShadowToast.getTextOfLatestToast())
        assertTrue(CartRepository.products.isEmpty())

        post("""{"action":"analyticsTrack","messageId":"m3","event":"collectionViewed","properties":{"collectionTitle":"Teas"}}""")
        // Without a collectionId the tracked event fails, and the page gets a null response with
        // isError true.
        assertTrue(webView.scripts.last().contains("{\"messageId\": \"m3\", \"response\": null, \"isError\": true}"))

        post("""{"action":"wishlistItemAdd","messageId":"m4","productId":"1","variantId":"11","wishlistId":"none"}""")
        // An unknown wishlist id comes back to the page as an error message inside the reply.
        assertTrue(webView.scripts.last().contains("\"Wishlist none not found\", \"isError\": true"))
    }
}
