package co.belvirex.app.models.checkout

/**
 * The cart the app keeps across launches: its id and the checkout URL it was given.
 */
data class LocalCheckout(
    val cartId: String,
    val checkoutUrl: String? = null
)
