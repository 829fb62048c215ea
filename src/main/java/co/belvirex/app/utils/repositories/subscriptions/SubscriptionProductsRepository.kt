/*
 * Caches subscription products in memory by product id. It uses a concurrent map so threads can
 * read and write without locking, and setting an id again replaces its product.
 */
package co.belvirex.app.utils.repositories.subscriptions

import co.belvirex.app.models.subscriptions.SubscriptionProduct
import java.util.concurrent.ConcurrentHashMap

object SubscriptionProductsRepository : SubscriptionProductsRepositoryInterface {
    private val products = ConcurrentHashMap<String, SubscriptionProduct>()

    override suspend fun getSubscriptionProduct(productId: String): SubscriptionProduct? = products[productId]

    override fun setSubscriptionProduct(productId: String, subscriptionProduct: SubscriptionProduct) {
        products[productId] = subscriptionProduct
    }
}
