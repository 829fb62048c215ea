/*
 * Snapshot of one added cart item, held until a cart id exists for its cart-updated event.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.models.CartAnalyticsParams
import com.shopify.buy3.Storefront

data class LastAddCartUpdatedEvent(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant,
    val analyticsParams: CartAnalyticsParams,
    val itemCount: Int,
    val cartWasEmpty: Boolean
)
