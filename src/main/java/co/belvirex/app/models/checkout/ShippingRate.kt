package co.belvirex.app.models.checkout

/**
 * Every field may be missing, including price.
 */
data class ShippingRate(
    val handle: String?,
    val price: Money?,
    val title: String?
)
