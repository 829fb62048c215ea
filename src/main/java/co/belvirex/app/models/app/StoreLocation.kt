package co.belvirex.app.models.app

/**
 * A store of the brand, as the store locator lists it.
 */
data class StoreLocation(
    val id: String,
    val name: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
