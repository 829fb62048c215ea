package co.belvirex.app.utils.customblock

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.usecases.checkout.ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCart
import co.belvirex.commondomain.pokos.customblock.LineItemDiscounts
import com.shopify.buy3.Storefront
import com.shopify.checkoutsheetkit.pixelevents.Checkout
import com.shopify.graphql.support.ID
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GetCartUseCaseTest {

    private val pendingDiscounts = BelvirexBaseApplication.instance.repositoryComponent.pendingDiscountsRepository

    @After
    fun tearDown() = runBlocking {
        CartRepository.clear()
        CheckoutRepository.clear()
        pendingDiscounts.clear()
        PreferencesHelper.instance.cartNote = null
        PreferencesHelper.instance.cartCustomAttributes = null
        FeatureFlagRepository.update(mapOf(
            FeatureFlagRepository.SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS to false,
            FeatureFlagRepository.REMOVE_PENDING_DISCOUNTS_FROM_CART_STATE_FLOW to false
        ))
        // Delivers the posted values, so the next test's posts aren't swallowed.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theCartVariableCarriesTheCartItsDiscountsNoteAndAttributes() = runBlocking {
        val product = Storefront.Product(ID("gid://shopify/Product/1"), title = "Tea", vendor = "Leaf", featuredImage = Storefront.Image("f.png"))
        val variant = Storefront.ProductVariant(ID("gid://shopify/ProductVariant/11"), sku = "T-1",
            price = Storefront.MoneyV2("4.00", Storefront.CurrencyCode.USD), image = Storefront.Image("v.png"), product = product)
        CartRepository.products = listOf(CartItem(product, variant, 2, customAttributes = mapOf("engraving" to "A"),
            attributes = mapOf("gift" to "yes"), discounts = listOf(Discount.AutomaticDiscount("AUTO", BigDecimal.ONE))))
        CheckoutRepository.checkout = ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase()(Checkout(token = "t")).copy(
            cartId = "gid://shopify/Cart/c1?key=k",
            discounts = listOf(Discount.CodeDiscount("SUMMER", BigDecimal.TEN, true), Discount.CodeDiscount("WELCOME", null, false))
        )
        pendingDiscounts.add("WELCOME")
        PreferencesHelper.instance.cartNote = "Leave at the door"
        PreferencesHelper.instance.cartCustomAttributes = listOf("wrap" to "yes")
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS to true))
        ShadowLooper.idleMainLooper()

        val cart = GetCartUseCase()()

        assertEquals("gid://shopify/Cart/c1", cart.cartId)
        assertEquals(BigDecimal("8.00"), cart.subtotal)
        assertEquals("USD", cart.currency)
        // Pending codes first, then the checkout's, each once.
        assertEquals(listOf("WELCOME", "SUMMER"), cart.discountCodes)
        assertEquals("Leave at the door", cart.note)
        assertEquals(listOf(CustomBlockVariableCart.Attribute("wrap", "yes")), cart.attributes)
        val item = cart.items!!.single()
        assertEquals(listOf("Tea", 2, "1", "11", "T-1", "v.png", "f.png", "Leaf"),
            listOf(item.title, item.quantity, item.productId, item.variantId, item.variantSku, item.image, item.featuredImage, item.productVendor))
        assertEquals(mapOf("gift" to "yes", "engraving" to "A"), item.attributes)
        assertEquals(BigDecimal("4.00"), item.price)
        assertEquals(listOf(LineItemDiscounts("automatic", "AUTO", null, BigDecimal.ONE)), item.discounts)

        // With pending discounts left out, only the codes that apply to the checkout count.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.REMOVE_PENDING_DISCOUNTS_FROM_CART_STATE_FLOW to true))
        assertEquals(listOf("SUMMER"), GetCartUseCase()().discountCodes)
    }
}
