package co.belvirex.commondomain.commerce

/**
 * A collection of products as the app shows it: its id, handle, image and the title it is shown
 * under.
 */
data class BelvirexCollection(
    val id: String,
    val handle: String,
    val imageUrl: String,
    val displayTitle: String
)
