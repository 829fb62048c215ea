package co.belvirex.app.utils.repositories

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    @After
    fun tearDown() {
        CartRepository.clear()
        CheckoutRepository.clear()
        UserRepository.clear()
        // Delivers the posted values, so the next test's posts aren't swallowed.
        ShadowLooper.idleMainLooper()
    }

    private fun item(id: String, price: String, count: Int) = CartItem(
        Storefront.Product(ID("gid://shopify/Product/$id")),
        Storefront.ProductVariant(ID("gid://shopify/ProductVariant/$id"), price = Storefront.MoneyV2(price, Storefront.CurrencyCode.EUR)),
        count
    )

    @Test
    fun cartKeepsItemsCountOverrideAndSubtotal() {
        CartRepository.products = listOf(item("1", "10.00", 2), item("2", "2.50", 1))
        ShadowLooper.idleMainLooper()

        assertEquals(3, CartRepository.getItemsCount())
        assertEquals(BigDecimal("22.50"), CartRepository.getSubtotal())
        assertEquals("EUR", CartRepository.currency())
        assertEquals(2, CartRepository.productsLiveData.value?.size)
        assertEquals(listOf("gid://shopify/ProductVariant/1", "gid://shopify/ProductVariant/2"),
            PreferencesHelper.instance.cartItems?.map { it.variantId })

        CartRepository.itemsCountOverride = 7
        assertEquals(7, CartRepository.getItemsCount())
        CartRepository.clear()
        assertEquals(0, CartRepository.getItemsCount())
        assertEquals(emptyList<Any>(), PreferencesHelper.instance.cartItems)
    }

    @Test
    fun checkoutAndUserAreKept() {
        var created = 0
        CheckoutRepository.checkoutCreatedEvent.observeForever { created++ }
        // An event an earlier test left undelivered reaches the new observer first: not this test's.
        ShadowLooper.idleMainLooper()
        created = 0
        val checkout = Checkout("c1", emptyList(), emptyList(), "USD", null, emptyList(), null, "note", null,
            "https://shop.example/cart/c/abc", null, "gid://shopify/Cart/abc?key=k1",
            listOf(Discount.CodeDiscount("SAVE", BigDecimal("1"), true), Discount.AutomaticDiscount("AUTO", BigDecimal("2"))),
            null, null, null, null, null, null, null, listOf("gift" to "yes"))

        CheckoutRepository.checkout = checkout
        CheckoutRepository.checkout = checkout
        ShadowLooper.idleMainLooper()

        assertEquals(1, created)
        assertEquals("gid://shopify/Cart/abc?key=k1", CheckoutRepository.getFullCartId())
        assertEquals("gid://shopify/Cart/abc", CheckoutRepository.getCartId())
        assertEquals("abc", checkout.cartRawId)
        assertEquals(listOf("SAVE"), checkout.applicableDiscountCodes)
        assertEquals(BigDecimal("3"), checkout.totalDiscountsValue)
        assertEquals("note", CheckoutRepository.getCheckoutNote())
        assertEquals(listOf("gift" to "yes"), CheckoutRepository.getCheckoutAttributes())
        assertEquals("gid://shopify/Cart/abc?key=k1", PreferencesHelper.instance.localCheckout?.cartId)

        val tokens = UserTokens(customerAccessToken = "token")
        UserRepository.setBelvirexCustomer(BelvirexCustomer("42", "a@b.co", tokens))
        assertEquals("42", UserRepository.getBelvirexCustomer()?.id)
        assertEquals(tokens, UserRepository.userTokens)
        assertEquals(tokens, PreferencesHelper.instance.userTokens)
        UserRepository.clear()
        assertNull(UserRepository.getBelvirexCustomer())
        assertNull(UserRepository.userTokens)
    }

    @Test
    fun pendingDiscountsSurviveARestart() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/pending.preferences_pb")
        val firstScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val first = PendingDiscountsRepository(PreferenceDataStoreFactory.create(scope = firstScope) { file })
        first.add("SAVE10")
        first.add("FREESHIP")
        first.remove("SAVE10")
        firstScope.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()

        val second = PendingDiscountsRepository(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { file })
        assertEquals(setOf("FREESHIP"), second.get())
    }
}
