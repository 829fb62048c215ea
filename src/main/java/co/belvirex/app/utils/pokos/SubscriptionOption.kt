package co.belvirex.app.utils.pokos

import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType

/**
 * One way to buy a cart item: once, or on a selling plan, with its prices as currency text.
 */
data class SubscriptionOption(
    val purchaseType: PurchaseType,
    val price: String? = null,
    val discountedPrice: String? = null,
    val shopifyFrequency: String? = null,
    val sellingPlanGid: String? = null,
    val discountAmount: Double? = null,
    val discountType: SubscriptionDiscountType? = null
)
