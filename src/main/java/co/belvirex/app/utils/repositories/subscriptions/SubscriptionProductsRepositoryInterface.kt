package co.belvirex.app.utils.repositories.subscriptions

import co.belvirex.app.models.subscriptions.SubscriptionProduct

/**
 * Setting a product for an id already stored replaces it.
 */
interface SubscriptionProductsRepositoryInterface {
    /**
     * The subscription product of a product, by the product's raw id; null when it has none.
     */
    suspend fun getSubscriptionProduct(productId: String): SubscriptionProduct?

    fun setSubscriptionProduct(productId: String, subscriptionProduct: SubscriptionProduct)
}
