/*
 * Tests AddItemsToCartUseCase on the real CartRepository, with a recording analytics proxy and a
 * checkout repository that delegates to CheckoutRepository but has its own creation event. It
 * covers merging into existing lines with saving and logging, and the 250-line limit. It also
 * checks that the cart-updated log waits for a checkout when the Shopify cart is the source of
 * truth, and that SetCartItemsCountUseCase sets and removes an override. The repositories and the
 * feature flag are shared across the process, so tearDown resets them and drains the main looper.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.usecases.SetCartItemsCountUseCase
import co.belvirex.app.utils.usecases.checkout.ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.utils.SingleLiveEvent
import com.shopify.buy3.Storefront
import com.shopify.checkoutsheetkit.pixelevents.Checkout
import com.shopify.graphql.support.ID
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AddItemsToCartUseCaseTest {

    /** The analytics calls made, as "method:quantity or cart id" where the event has one. */
    private val logged = mutableListOf<String>()
    /**
     * A dynamic proxy implements every AnalyticsInterface method by recording its name;
     * logCartUpdated also records its fifth argument and the cart id taken from its third.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsInterface::class.java)) { _, method, args ->
        logged += when (method.name) {
            "logCartUpdated" -> "logCartUpdated:${args[4]}:${(args[2] as CartAnalyticsParams).cartId}"
            else -> method.name
        }
        // Every call returns null, so recording is the proxy's only effect.
        null
    } as AnalyticsInterface

    /**
     * The same id always gives the same variant id, which is what lets a second add of an id merge
     * into its line; each item costs 5.00.
     */
    private fun item(id: Int, count: Int = 1): CartItem {
        val product = Storefront.Product(ID("gid://shopify/Product/$id"), title = "P$id")
        val variant = Storefront.ProductVariant(ID("gid://shopify/ProductVariant/$id"), price = Storefront.MoneyV2("5.00"), product = product)
        return CartItem(product, variant, count)
    }

    // The repository's event goes to one observer only, the first use case made in this process:
    // these get an event of their own, and other tests keep the repository's.
    private val checkoutRepository = object : CheckoutRepositoryInterface by CheckoutRepository {
        // A fresh event for each test instance, which the tests may also set directly.
        override val checkoutCreatedEvent = SingleLiveEvent<Unit>()
    }

    @After
    fun tearDown() {
        CartRepository.clear()
        CheckoutRepository.clear()
        // Turns the Shopify-cart flag back off, because the third test turns it on for the whole
        // process.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS to false))
        // Delivers the posted values, so the next test's posts aren't swallowed.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addMergesWithExistingLinesSavesTheCartAndLogs() = runBlocking {
        CartRepository.products = listOf(item(1, 2))
        val addItemsToCart = AddItemsToCartUseCase(CartRepository, checkoutRepository, analytics)

        // Item 1 merges into the existing line (2 + 1 = 3), and the two item 2 entries become one
        // new line of 2. This gives one increased-quantity log, one added-to-cart log, and a
        // cart-updated log per line carrying the added quantity: 1 and then 2.
        addItemsToCart(listOf(item(1), item(2), item(2)), CartAnalyticsParams(cartId = "cart"))

        assertEquals(listOf(3, 2), CartRepository.products.map { it.count })
        // The merged cart is also saved to preferences with the same counts.
        assertEquals(listOf(3, 2), PreferencesHelper.instance.cartItems?.map { it.count })
        assertEquals(
            listOf("logIncreasedCartItemQuantity", "logAddedToCart", "logCartUpdated:1:cart", "logCartUpdated:2:cart"),
            logged
        )
    }

    @Test
    fun pastTwoHundredFiftyLinesTheUserErrorIsRaisedAndTheCartStays() = runBlocking {
        // 249 distinct lines, one short of the 250 limit.
        CartRepository.products = (1..249).map { item(it) }
        val addItemsToCart = AddItemsToCartUseCase(CartRepository, checkoutRepository, analytics)

        // An existing line only grows, so it never counts toward the limit.
        addItemsToCart(listOf(item(1), item(250)), CartAnalyticsParams())
        try {
            // Item 251 would make 251 distinct lines, so the use case throws and adds nothing.
            addItemsToCart(listOf(item(251)), CartAnalyticsParams())
            fail()
        } catch (e: UserException) {
            assertEquals("Your cart can hold at most 250 different items.", e.message)
        }
        assertEquals(250, CartRepository.products.size)
        // The first line reached 2 in the earlier add and is left as it was by the failed call.
        assertEquals(2, CartRepository.products.first().count)
    }

    @Test
    fun withTheShopifyCartTheCartUpdatedEventWaitsForTheCheckout() = runBlocking {
        // With this flag on, the cart-updated log needs the checkout's cart id, so it is held
        // until checkoutCreatedEvent fires.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS to true))
        val addItemsToCart = AddItemsToCartUseCase(CartRepository, checkoutRepository, analytics)

        addItemsToCart(listOf(item(1)), CartAnalyticsParams())
        assertEquals(listOf("logAddedToCart"), logged)

        // The cart id's key query is dropped, and the logged id is only the trailing "c1".
        checkoutRepository.checkout = ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase()(Checkout(token = "t"))
            .copy(cartId = "gid://shopify/Cart/c1?key=k")
        // Setting the value on the test thread delivers the event at once and releases the held
        // log.
        checkoutRepository.checkoutCreatedEvent.value = Unit
        assertEquals(listOf("logAddedToCart", "logCartUpdated:1:c1"), logged)
    }

    @Test
    fun theCartCountOverrideReplacesTheItemsCountUntilCleared() {
        CartRepository.products = listOf(item(1, 2))
        // The override of 9 replaces the computed count of 2, and passing null removes it again.
        SetCartItemsCountUseCase()(9)
        assertEquals(9, CartRepository.getItemsCount())
        SetCartItemsCountUseCase()(null)
        assertEquals(2, CartRepository.getItemsCount())
        assertTrue(CartRepository.itemsCountOverride == null)
    }
}
