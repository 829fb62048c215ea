/*
 * Checks CartItem's pricing, its round trip through the persistable form, its equality and
 * hashing, and its matching against a checkout LineItem. Prices come from the variant's price, a
 * subscription discount, a promo discounted total in customAttributes or, behind the
 * CART_PRICE_STRIKETHROUGH flag, cost and compare-at prices. FeatureFlagRepository is global, so
 * the test that turns the flag on turns it off again in finally.
 */
package co.belvirex.app.models.cart

import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.app.models.recharge.LegacyRechargeProduct
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartItemTest {

    /**
     * The title has surrounding spaces, so the analytics model can be seen to trim it.
     */
    private val product = Storefront.Product(ID("gid://shopify/Product/1"), title = " Tee ", handle = "tee")
    private val variant = Storefront.ProductVariant(
        ID("gid://shopify/ProductVariant/11"), title = "M",
        price = Storefront.MoneyV2("20.00", Storefront.CurrencyCode.USD), product = product
    )

    @Test
    fun pricesSubscriptionDiscountAndPersistableForm() {
        val subscription = ShopifySubscriptionProduct(
            selectedPurchaseType = PurchaseType.SUBSCRIPTION,
            selectedDiscountType = SubscriptionDiscountType.PERCENTAGE,
            discountAmount = 10.0,
            shopifySellingPlanAllocation = ShopifySellingPlanAllocation("gid://shopify/SellingPlan/5")
        )
        val item = CartItem(product, variant, count = 3, subscriptionProduct = subscription, attributes = mapOf("gift" to "yes"))

        // With count 3 and 10% off, the price is 20.00, the discounted price is 20.00 × 0.9 =
        // 18.00 and the subtotal is 3 × 18.00 = 54.00.
        assertEquals(BigDecimal("20.00"), item.price)
        assertEquals(BigDecimal("18.00"), item.discountedPrice)
        assertTrue(item.isDiscounted)
        assertEquals(BigDecimal("54.00"), item.subtotal)

        val persisted = item.asPersistableCartItem
        assertEquals("gid://shopify/Product/1", persisted.productId)
        assertEquals("gid://shopify/ProductVariant/11", persisted.variantId)
        assertEquals(3, persisted.count)
        assertEquals(subscription, persisted.subscriptionProduct)
        // Rebuilding from every persisted field must give an equal item, so the persistable form
        // loses nothing that equality depends on.
        val back = CartItem(product, variant, persisted.count, persisted.customAttributes, persisted.subscriptionProduct,
            persisted.freeGiftType, persisted.giftThreshold, persisted.attributes)
        assertEquals(item, back)
        // Equal items hash alike, whatever their quantity, so a set finds them.
        assertTrue(back.copy(count = 1) in hashSetOf(item))
        assertEquals("Tee", item.toCartItemAnalyticsModel().productName)

        // A line for the same variant, plan and attributes matches, whatever its quantity.
        val line = LineItem(quantity = 1, variantId = "11",
            shopifySellingPlanAllocation = ShopifySellingPlanAllocation("gid://shopify/SellingPlan/5"),
            attributes = mapOf("gift" to "yes"))
        assertTrue(line.equals(item))
        assertFalse(line.copy(variantId = "12").equals(item))
    }

    @Test
    fun promoBannerPriceAndMessageAndAttributeInputs() {
        val item = CartItem(product, variant, count = 2, customAttributes = mapOf(
            "_discounted_price" to "30.00", "_discounts" to "A;Ten off;x;;;B;Free socks"
        ), attributes = mapOf("note" to "hi"))

        // The promo total of 30.00 covers both units, so the per-unit discounted price is 30.00 /
        // 2 = 15.00.
        assertEquals(BigDecimal("15.00"), item.discountedPrice)
        // The _discounts value yields the message lines Ten off and Free socks, joined by a
        // newline.
        assertEquals("Ten off\nFree socks", item.discountMessage)
        // Not a subscription: the subtotal stays at the list price.
        assertEquals(BigDecimal("40.00"), item.subtotal)
        // Custom attributes come before plain attributes in the input list, each group in its
        // map's order.
        assertEquals(listOf("_discounted_price", "_discounts", "note"), item.attributesInput.map { it.key })

        // An unparseable promo price gives no discounted price at all, and therefore no discount.
        val broken = item.copy(customAttributes = mapOf("_discounted_price" to "n/a", "_discounts" to "A;B"))
        assertNull(broken.discountedPrice)
        assertFalse(broken.isDiscounted)
    }

    @Test
    fun compareAtPriceStrikethroughFollowsItsFlag() {
        val item = CartItem(product, variant, costPrice = BigDecimal("18.00"), costCompareAtPrice = BigDecimal("20.00"))
        // A cost of 18.00 against a compare-at of 20.00 counts as a discount only while the flag
        // is on, and equal prices do not count.
        assertFalse(item.isDiscounted)
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_PRICE_STRIKETHROUGH to true))
        try {
            assertTrue(item.isDiscounted)
            assertFalse(item.copy(costCompareAtPrice = BigDecimal("18.00")).isDiscounted)
            // With the flag on, a line matches only with the same cost prices.
            val line = LineItem(variantId = "11", costPrice = BigDecimal("18.00"), costCompareAtPrice = BigDecimal("20.00"))
            assertTrue(line.equals(item))
            assertFalse(line.copy(costPrice = BigDecimal("17.00")).equals(item))
        } finally {
            FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_PRICE_STRIKETHROUGH to false))
        }
    }

    @Test
    fun legacyRechargePercentOff() {
        val item = CartItem(product, variant, subscriptionProduct = LegacyRechargeProduct(
            discountAmount = 10.0, selectedPurchaseType = PurchaseType.SUBSCRIPTION), count = 2)
        // A legacy Recharge subscription at 10% off gives 20.00 × 0.9 = 18.00 per unit and 2 ×
        // 18.00 = 36.00 in all.
        assertEquals(BigDecimal("18.00"), item.discountedPrice)
        assertEquals(BigDecimal("36.00"), item.subtotal)
    }
}
