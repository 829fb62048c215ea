/*
 * Checks how ShopifySubscriptionProduct turns its selling plans into subscription options for a
 * cart item, and how each SubscriptionDiscountType prices a unit. Options are kept only for plans
 * that the variant is sold on, in the subscription's order. They are priced from the variant's
 * price in the selected currency.
 */
package co.belvirex.app.models.subscriptions

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopifySubscriptionProductTest {

    @Test
    fun optionsFromTheVariantsSellingPlansWithEachDiscountType() {
        // Prices are formatted in the selected currency, which here gives the $ prefix expected
        // below; the setting is held by a shared object.
        MultiCurrencyRepository.setCurrentSelectedCurrency("USD")
        // These are allocation edges for plans 1 to 4; the variant takes only the first three.
        val plans = listOf("1", "2", "3", "4").map { id ->
            Storefront.SellingPlanAllocationEdge(Storefront.SellingPlanAllocation(Storefront.SellingPlan(ID("gid://shopify/SellingPlan/$id"))))
        }
        val product = Storefront.Product(ID("gid://shopify/Product/1"))
        // The variant is sold on plans 1-3 only; plan 9 is dropped.
        val variant = Storefront.ProductVariant(ID("gid://shopify/ProductVariant/2"),
            price = Storefront.MoneyV2("40.00"), sellingPlanAllocations = Storefront.SellingPlanAllocationConnection(plans.take(3)))
        val subscription = ShopifySubscriptionProduct(shopifySellingPlans = listOf(
            ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/1", "Monthly", SubscriptionDiscountType.PERCENTAGE, 15),
            ShopifySellingPlan.SellingPlanFixedAmountOff("gid://shopify/SellingPlan/2", "Weekly", SubscriptionDiscountType.FIXED_AMOUNT_OFF, BigDecimal("5")),
            ShopifySellingPlan.SellingPlanFixedPrice("gid://shopify/SellingPlan/3", "Yearly", SubscriptionDiscountType.FIXED_PRICE, BigDecimal("30")),
            ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/9", "Daily", SubscriptionDiscountType.PERCENTAGE, 50),
        ))

        val options = subscription.getSubscriptionIntervalsList(CartItem(product, variant))

        // Against the 40.00 variant price, 15% off gives 34.00, 5 off gives 35.00 and the fixed
        // price is 30.00. discountAmount carries each plan's raw value as a Double.
        assertEquals(listOf("Monthly", "Weekly", "Yearly"), options.map { it.shopifyFrequency })
        assertEquals(listOf("$34.00", "$35.00", "$30.00"), options.map { it.discountedPrice })
        assertEquals(listOf(15.0, 5.0, 30.0), options.map { it.discountAmount })
        assertEquals("$40.00", options.first().price)
        assertEquals("gid://shopify/SellingPlan/2", options[1].sellingPlanGid)
        assertEquals(PurchaseType.SUBSCRIPTION, options[2].purchaseType)
        assertEquals(SubscriptionDiscountType.FIXED_PRICE, options[2].discountType)
    }

    @Test
    fun discountedPriceRules() {
        val price = BigDecimal("10.00")
        val adjusted = BigDecimal("9.50")
        // Taking 12 off a 10.00 price would go below zero, so the result is 0, compared at scale
        // 2.
        assertEquals(BigDecimal("0.00"), SubscriptionDiscountType.FIXED_AMOUNT_OFF.getDiscountedPrice(BigDecimal("12"), price, adjusted).setScale(2))
        // Taking 16.7% off 10.00 gives 10.00 − 1.67 = 8.33.
        assertEquals(BigDecimal("8.33"), SubscriptionDiscountType.PERCENTAGE.getDiscountedPrice(BigDecimal("16.7"), price, adjusted))
        // A plan without a value of its own charges Shopify's price for the plan.
        assertEquals(adjusted, SubscriptionDiscountType.PERCENTAGE.getDiscountedPrice(BigDecimal.ZERO, price, adjusted))
    }
}
