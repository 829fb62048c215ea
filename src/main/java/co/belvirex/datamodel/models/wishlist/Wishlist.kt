package co.belvirex.datamodel.models.wishlist

/**
 * A named list of the user's favorite items, by variant id.
 */
data class Wishlist(
    val listId: String,
    val listName: String? = null,
    val items: List<String> = emptyList()
)
