package co.belvirex.app.analytics.models

/** One item of a wishlist, as a wishlist update sends it. */
data class WishlistItemAnalytics(
    val productId: String?,
    val variantId: String?,
    val productTitle: String?
)
