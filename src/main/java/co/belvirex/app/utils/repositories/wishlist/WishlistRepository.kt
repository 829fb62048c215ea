/*
 * Keeps the wishlist only in preferences and reads or writes it there on each access. With no
 * wishlist the favorite ids are empty, and logging out stores null.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * The user's wishlist, kept in preferences.
 */
object WishlistRepository : WishlistRepositoryInterface {

    override var wishlist: Wishlist?
        get() = PreferencesHelper.instance.belvirexWishlist
        set(value) {
            PreferencesHelper.instance.belvirexWishlist = value
        }

    override fun getAllFavoriteVariantIds(): List<String> = wishlist?.items.orEmpty()

    override fun onLogout() {
        wishlist = null
    }
}
