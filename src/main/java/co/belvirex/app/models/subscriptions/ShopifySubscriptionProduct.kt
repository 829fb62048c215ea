/*
 * Builds the subscription choices a cart item can offer from a product's Shopify selling plans.
 * getSubscriptionIntervalsList keeps only the plans whose gid the item's variant lists, then hands
 * each one to createSubscriptionOption. That method picks the plan's discount value by plan kind
 * and lets the plan's discount type compute the shown price from it.
 */
package co.belvirex.app.models.subscriptions

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.app.models.recharge.RechargeImage
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.enums.recharge.RechargePurchaseOption
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.extensions.shopify.getSellingPlanAdjustmentPrice
import co.belvirex.app.utils.extensions.shopify.sellingPlanIds
import co.belvirex.app.utils.pokos.SubscriptionOption
import java.math.BigDecimal

data class ShopifySubscriptionProduct(
    override val id: String? = null,
    override val purchaseOption: RechargePurchaseOption? = null,
    override val image: RechargeImage? = null,
    override val discountAmount: Double? = null,
    override val selectedPurchaseType: PurchaseType? = null,
    val selectedDiscountType: SubscriptionDiscountType? = null,
    val selectedShopifySubscription: String? = null,
    val shopifySellingPlans: List<ShopifySellingPlan>? = null,
    val shopifySellingPlanAllocation: ShopifySellingPlanAllocation? = null
) : SubscriptionProduct(id, purchaseOption, image, discountAmount, selectedPurchaseType) {


    /**
     * Reads the gid from the selling-plan allocation, not from selectedShopifySubscription, and
     * gives null when there is no allocation.
     */
    fun getSelectedSellingPlanGid(): String? {
        return shopifySellingPlanAllocation?.gid
    }

    override fun getSubscriptionIntervalsList(item: CartItem): List<SubscriptionOption> {

        // These are the gids of the plans this variant accepts. A plan that is missing from this
        // list is dropped.
        val supportedVariantPlans = item.variant.sellingPlanIds
        // If shopifySellingPlans is null, orEmpty turns the null result into an empty list, so
        // callers never get null.
        return shopifySellingPlans?.mapNotNull { sellingPlan ->
            if (supportedVariantPlans.contains(sellingPlan.gid)) {
                createSubscriptionOption(
                    item.price.asCurrency(),
                    item.variant.getCurrencyPrice(),
                    sellingPlan,
                    item.variant.getSellingPlanAdjustmentPrice()
                )
            } else {
                // Returning null here makes mapNotNull drop the plan, so the result can be shorter
                // than shopifySellingPlans.
                null
            }
        }.orEmpty()
    }

    private fun createSubscriptionOption(
        price: String,
        currentPrice: BigDecimal,
        sellingPlan: ShopifySellingPlan,
        discountedPrice: BigDecimal
    ): SubscriptionOption {

        // A `when` used as an expression must cover every case, so these three branches are all
        // the plan kinds. For example, a percentage plan with discountPercentage 10 gives a value
        // of 10.
        val planDiscountValue = when (sellingPlan) {
            is ShopifySellingPlan.SellingPlanPercentage -> sellingPlan.discountPercentage.toBigDecimal()
            is ShopifySellingPlan.SellingPlanFixedAmountOff -> sellingPlan.discountAmountOff
            is ShopifySellingPlan.SellingPlanFixedPrice -> sellingPlan.discountFixedPrice
        }

        val subscriptionDiscountType = sellingPlan.subscriptionDiscountType
        // The plan's discount type decides how the value is applied to currentPrice and
        // discountedPrice. The result is then formatted as currency.
        val subscriptionIntervalDiscountedPrice =
            subscriptionDiscountType.getDiscountedPrice(
                planDiscountValue, currentPrice, discountedPrice
            ).asCurrency()

        // discountAmount is stored as a Double. It is a percentage, an amount off, or a fixed
        // price, depending on discountType.
        return SubscriptionOption(
            purchaseType = PurchaseType.SUBSCRIPTION, // Identifier to determine what type of product this subscription option represents
            price = price, // Original variant's price
            discountedPrice = subscriptionIntervalDiscountedPrice, // Updated price w/ subscription discounts if any
            shopifyFrequency = sellingPlan.name,
            sellingPlanGid = sellingPlan.gid,
            discountAmount = planDiscountValue.toDouble(), // Determines the active value given the selected plans discount type
            discountType = subscriptionDiscountType
        )
    }
}
