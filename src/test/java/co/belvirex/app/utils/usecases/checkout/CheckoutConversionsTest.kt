/*
 * Checks three checkout conversions that share singletons: putting a selling plan on a cart item,
 * turning a checkout-sheet pixel checkout into the app's checkout, and turning a checkout line
 * item back into a cart item. The subscription repository is a process-wide object seeded in the
 * constructor, so every test sees plan 5 at ten percent off for product "1". The line-item
 * converter is built on the same selling-plan use case, so it depends on that seeding too. The
 * wishlist singleton is set for one test and reset at that test's end.
 */
package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.subscriptions.ShopifySellingPlan
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.shopify.buy3.Storefront
import com.shopify.checkoutsheetkit.pixelevents.Checkout
import com.shopify.checkoutsheetkit.pixelevents.CheckoutLineItem
import com.shopify.checkoutsheetkit.pixelevents.MoneyV2
import com.shopify.checkoutsheetkit.pixelevents.Product
import com.shopify.checkoutsheetkit.pixelevents.ProductVariant
import com.shopify.checkoutsheetkit.pixelevents.SellingPlan
import com.shopify.checkoutsheetkit.pixelevents.SellingPlanAllocation
import com.shopify.graphql.support.ID
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutConversionsTest {

    private val product = Storefront.Product(ID("gid://shopify/Product/1"), title = "Tea")
    /**
     * The variant costs 20.00 and carries an allocation for plan 5, the only plan that the
     * repository seeding below knows for this product.
     */
    private val variant = Storefront.ProductVariant(
        ID("gid://shopify/ProductVariant/11"), price = Storefront.MoneyV2("20.00"), product = product,
        sellingPlanAllocations = Storefront.SellingPlanAllocationConnection(listOf(Storefront.SellingPlanAllocationEdge(
            Storefront.SellingPlanAllocation(Storefront.SellingPlan(ID("gid://shopify/SellingPlan/5"))))))
    )
    private val setSellingPlan = SetSellingPlanOnCartItemUseCase(SubscriptionProductsRepository, LogHelper)

    /**
     * JUnit makes a new instance for each test, so this seeding runs again each time, and the
     * singleton repository keeps it between tests.
     */
    init {
        SubscriptionProductsRepository.setSubscriptionProduct("1", ShopifySubscriptionProduct(shopifySellingPlans = listOf(
            ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/5", "Monthly", SubscriptionDiscountType.PERCENTAGE, 10)
        )))
    }

    @Test
    fun aSellingPlanOfTheProductIsSetOnTheCartItemAndAnUnknownOneFails() = runBlocking {
        // The bare id "5" is expected to match the plan whose gid ends in /5.
        val item = setSellingPlan(CartItem(product, variant), "5")!!
        val subscription = item.subscriptionProduct as ShopifySubscriptionProduct
        assertEquals(PurchaseType.SUBSCRIPTION, subscription.selectedPurchaseType)
        assertEquals("Monthly", subscription.selectedShopifySubscription)
        // 20.00 less the plan's 10 percent is 18.00; BigDecimal equality also compares scale, so a
        // result of 18.0 would fail this check.
        assertEquals(BigDecimal("18.00"), item.discountedPrice)

        // Plan 6 is not among product 1's plans, so the use case returns null instead of an
        // unchanged item.
        assertNull(setSellingPlan(CartItem(product, variant), "6"))
        // No plan is a one-time purchase: the item comes back as it was.
        assertNull(setSellingPlan(CartItem(product, variant), null as String?)!!.subscriptionProduct)
    }

    @Test
    fun aCheckoutSheetCheckoutBecomesTheAppsCheckout() {
        // The pixel checkout uses Doubles for money and quantity, while the app's checkout holds
        // them as strings and ints.
        val checkout = ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase()(Checkout(
            token = "tok", currencyCode = "USD", email = "a@b.test",
            lineItems = listOf(CheckoutLineItem(
                id = "line-1", title = "Tea", quantity = 2.0, finalLinePrice = MoneyV2(36.0, "USD"),
                variant = ProductVariant("11", Product("1")),
                sellingPlanAllocation = SellingPlanAllocation(SellingPlan("gid://shopify/SellingPlan/5", "Monthly"))
            )),
            subtotalPrice = MoneyV2(36.0, "USD"), totalPrice = MoneyV2(40.0, "USD")
        ))

        assertEquals("tok", checkout.id)
        // The total keeps the Double's text form, 40.0, not a two-decimal amount.
        assertEquals("40.0", checkout.totalPrice?.amount)
        val line = checkout.lineItems.single()
        // Quantity 2.0 becomes the Int 2, and the bare variant and product ids pass through
        // unchanged.
        assertEquals(listOf("11", "1", "line-1", 2), listOf(line.variantId, line.productId, line.id, line.quantity))
        assertEquals("gid://shopify/SellingPlan/5", line.shopifySellingPlanAllocation?.gid)
    }

    @Test
    fun aLineItemBecomesACartItemWithItsPlanFavoriteAndGift() = runBlocking {
        // Records every id it is asked for and resolves only the variant's full gid; any other id
        // yields nothing.
        val variants = object : VariantsDataSourceInterface {
            val asked = mutableListOf<String>()
            override suspend fun findVariantsById(ids: List<String>) = ids.also { asked += it }
                .filter { it == variant.id.toString() }.map { variant }
        }
        // The wishlist holds the variant's gid, which is what makes the converted item favorited.
        WishlistRepository.wishlist = Wishlist("w", items = listOf(variant.id.toString()))
        // The gift engine lists the product with a threshold of 50, and the converted item is
        // expected to carry that threshold.
        val giftEngine = GiftEngineRepository().apply { setGiftItems(mapOf(product to BigDecimal("50"))) }
        val convert = ConvertLineItemToCartItemUseCase(variants, setSellingPlan, WishlistRepository, giftEngine)

        val item = convert(LineItem(quantity = 2, variantId = "11", productId = "1", id = "line-1",
            shopifySellingPlanAllocation = co.belvirex.app.models.checkout.ShopifySellingPlanAllocation("gid://shopify/SellingPlan/5"),
            attributes = mapOf("_smgift" to "1")))!!

        // The line's bare id "11" is expanded to the full variant gid before the lookup, and the
        // lookup asks for it only once.
        assertEquals(listOf("gid://shopify/ProductVariant/11"), variants.asked)
        assertEquals(2, item.count)
        assertEquals("line-1", item.cartItemLineId)
        assertTrue(item.isFavorited)
        assertEquals(FreeGiftType.THRESHOLD, item.freeGiftType)
        assertEquals(BigDecimal("50"), item.giftThreshold)
        assertTrue(item.isSubscription)
        // Variant 12 is unknown to the data source, so no cart item is made.
        assertNull(convert(LineItem(variantId = "12")))
        // Clears the singleton so later tests don't see the favorite.
        WishlistRepository.wishlist = null
    }
}
