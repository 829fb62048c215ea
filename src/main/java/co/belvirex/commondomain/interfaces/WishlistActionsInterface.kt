package co.belvirex.commondomain.interfaces

/**
 * The wishlist calls custom blocks make; each result is the page's reply.
 */
interface WishlistActionsInterface {
    /**
     * The return type is Any?, so each call can reply with its own shape.
     */
    suspend fun onWishlistCreate(name: String): Any?
    suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any?
    suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any?
    suspend fun onWishlistsGet(): Any?
}
