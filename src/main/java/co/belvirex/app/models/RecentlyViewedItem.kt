package co.belvirex.app.models

/**
 * A product the user looked at, kept so it can be shown again.
 */
data class RecentlyViewedItem(
    val productId: String,
    val variantId: String? = null,
    val viewedAt: Long = 0
)
