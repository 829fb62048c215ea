package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

interface WishlistRepositoryInterface {
    /**
     * Null when no wishlist is stored.
     */
    var wishlist: Wishlist?

    /**
     * The variant ids of every favorited item.
     */
    fun getAllFavoriteVariantIds(): List<String>
    fun onLogout()
}
