package co.belvirex.app.models

import co.belvirex.commonui.pokos.ProductBadges

/**
 * Where and how a cart change was made, sent with the cart analytics events.
 */
data class CartAnalyticsParams(
    val cartAddSource: String? = null,
    val cartAddType: String? = null,
    val cartId: String? = null,
    val cartUpdateType: String? = null,
    val cartUpdateSource: String? = null,
    val collectionRawId: String? = null,
    val collectionTitle: String? = null,
    val productBadges: ProductBadges? = null
)
