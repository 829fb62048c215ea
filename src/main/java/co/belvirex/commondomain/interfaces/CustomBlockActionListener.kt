/*
 * One listener for every custom block action. The plain calls carry the sending block's id and
 * return nothing. The suspending calls handle wishlists, analytics and sign-in, and their results
 * become replies. The wishlist and analytics calls have the same signatures as
 * WishlistActionsInterface and AnalyticsActionsInterface.
 */
package co.belvirex.commondomain.interfaces

import android.content.Context
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.multiplatform.models.appconfig.Destination
import com.google.gson.JsonObject

/**
 * What the app does for a custom block's actions. The suspending calls answer the page: their
 * result is sent back as the reply, and an ActionException's message as the error.
 */
interface CustomBlockActionListener {
    /**
     * The plain calls return Unit, so the page gets no reply from them.
     */
    fun onLoading(blockId: String, isLoading: Boolean)
    fun onMultiplier(blockId: String, multiplier: Float)
    fun onProductOpen(blockId: String, productId: String, variantId: String?, shouldPushMain: Boolean)
    fun onAddCartItems(blockId: String, items: List<CustomBlockVariableCartItem>)
    fun onRemoveCartItems(blockId: String, items: List<CustomBlockVariableCartItem>)
    fun onCollectionIdOpen(blockId: String, collectionId: String)
    fun onCollectionHandleOpen(blockId: String, collectionHandle: String)
    /**
     * ToastType uses the same constant names as ToastOpenType, so the page's kind maps across by
     * name.
     */
    fun onToast(blockId: String, message: String, type: ToastType)
    fun onApplyDiscount(blockId: String, discountCode: String)
    fun onRemoveDiscounts(blockId: String)
    /**
     * Takes a Context and no block id; these two parameters match the first two of
     * GenericNavigatorInterface.navigateToDestination.
     */
    fun onOpenScreen(context: Context, destination: Destination)
    fun onScrollToTop()
    fun onScrollToBottom()
    fun setCartItemsCount(count: Int?)
    /**
     * Wishlist results are typed Any?, so each implementation picks the shape of the reply, and
     * null is a possible reply.
     */
    suspend fun onWishlistCreate(name: String): Any?
    suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any?
    suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any?
    suspend fun onWishlistsGet(): Any?
    suspend fun onAnalyticsTrack(eventName: String, properties: JsonObject)
    /**
     * Both login calls return the customer, or null.
     */
    suspend fun loginWithMultipass(multipassToken: String): BelvirexCustomer?
    suspend fun loginWithStorefront(accessToken: String?, expiresAt: String?): BelvirexCustomer?
    suspend fun setCustomerSession(customerSession: CustomerSession?, customerAccount: BelvirexCustomer?)
    suspend fun getCustomerSession(): CustomerSession?
}
