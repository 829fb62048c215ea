package co.belvirex.app.utils.customblock

import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.WishlistActionsInterface
import co.belvirex.datamodel.models.wishlist.Wishlist

import java.util.UUID

import javax.inject.Inject

/**
 * The user's one wishlist, kept by the wishlist repository, as custom blocks see it. Items are
 * kept by variant id; each call answers with the wishlist as it is after the call.
 */
class WishlistActionsImpl @Inject constructor(
    private val wishlistRepository: WishlistRepositoryInterface,
) : WishlistActionsInterface {

    /**
     * A new wishlist replaces the one kept.
     */
    override suspend fun onWishlistCreate(name: String): Any? =
        Wishlist(listId = UUID.randomUUID().toString(), listName = name).also { wishlistRepository.wishlist = it }

    override suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any? =
        update(wishlistId) { if (variantId in it) it else it + variantId }

    override suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any? =
        update(wishlistId) { it - variantId }

    /**
     * An empty list when no wishlist is kept, else a list of one.
     */
    override suspend fun onWishlistsGet(): Any? = listOfNotNull(wishlistRepository.wishlist)

    private fun update(wishlistId: String, change: (List<String>) -> List<String>): Wishlist {
        // An id other than the kept wishlist's throws ActionException and leaves the wishlist
        // unchanged.
        val wishlist = wishlistRepository.wishlist?.takeIf { it.listId == wishlistId }
            ?: throw ActionException("Wishlist $wishlistId not found")
        return wishlist.copy(items = change(wishlist.items)).also { wishlistRepository.wishlist = it }
    }
}
