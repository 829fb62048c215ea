package co.belvirex.app.utils.pokos

import co.belvirex.app.R
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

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
) {
    /**
     * How often the option delivers: its selling plan's name, or one-time for an option without a
     * plan.
     */
    fun getFrequency(resourceRepository: ResourceRepositoryInterface): String =
        shopifyFrequency ?: resourceRepository.getString(R.string.subscriptions_one_time_purchase)
}
