/*
 * Models a selling plan as a sealed set of three discount shapes, each sharing the gid, name and
 * discount type and adding one discount value.
 */
package co.belvirex.app.models.subscriptions

import co.belvirex.app.utils.enums.SubscriptionDiscountType

import java.math.BigDecimal

sealed class ShopifySellingPlan(
    @Transient open val gid: String,
    @Transient open val name: String,
    @Transient open val subscriptionDiscountType: SubscriptionDiscountType,
) {

    data class SellingPlanFixedPrice(override val gid: String, override val name: String, override val subscriptionDiscountType: SubscriptionDiscountType, val discountFixedPrice: BigDecimal)
        : ShopifySellingPlan(gid = gid, name = name, subscriptionDiscountType = subscriptionDiscountType)

    /**
     * The percentage is an Int, so it cannot hold a fractional value.
     */
    data class SellingPlanPercentage(override val gid: String, override val name: String, override val subscriptionDiscountType: SubscriptionDiscountType, val discountPercentage: Int)
        : ShopifySellingPlan(gid = gid, name = name, subscriptionDiscountType = subscriptionDiscountType)

    /**
     * The amount off is a BigDecimal, so no binary floating-point rounding occurs.
     */
    data class SellingPlanFixedAmountOff(override val gid: String, override val name: String, override val subscriptionDiscountType: SubscriptionDiscountType, val discountAmountOff: BigDecimal)
        : ShopifySellingPlan(gid = gid, name = name, subscriptionDiscountType = subscriptionDiscountType)
}
