/*
 * Carries out custom block actions in the app. Cart and discount actions run on a scope this
 * object owns, and any failure becomes a log entry plus a toast. The suspend callbacks for
 * wishlists, analytics and login return their delegate's result straight to the caller. Product
 * and collection ids become internal routes sent through the generic navigator with the
 * application context. The customer session is rebuilt from the stored user tokens on each
 * request, and blockId is never read.
 */
package co.belvirex.commondomain.customblock

import android.app.Application
import android.content.Context
import android.widget.Toast

import co.belvirex.app.utils.navigation.ProductsListNavigator
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.interfaces.AddToCartFromCustomBlockUseCaseInterface
import co.belvirex.commondomain.interfaces.AnalyticsActionsInterface
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commondomain.interfaces.GenericNavigatorInterface
import co.belvirex.commondomain.interfaces.LoginWithMultipassUseCaseInterface
import co.belvirex.commondomain.interfaces.LoginWithStorefrontAccessTokenUseCaseInterface
import co.belvirex.commondomain.interfaces.RemoveCustomBlockCartItemsUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCustomerSessionUseCaseInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.interfaces.WishlistActionsInterface
import co.belvirex.commondomain.navigation.NavRoutes
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.commondomain.utils.DestinationProcessor
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.multiplatform.models.appconfig.Destination

import com.belvirex.tracker.events.CollectionViewSource
import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's answer to custom block actions: cart, discount, wishlist, analytics and customer
 * actions go to their use cases, screens open through the generic navigator. Loading, multiplier
 * and scroll belong to the screen showing the block, so they do nothing here.
 */
open class CustomBlockActionListenerImpl @Inject constructor(
    private val application: Application,
    private val genericNavigator: GenericNavigatorInterface,
    private val addToCartFromCustomBlockUseCase: AddToCartFromCustomBlockUseCaseInterface,
    private val removeCustomBlockCartItemsUseCase: RemoveCustomBlockCartItemsUseCaseInterface,
    private val pendingDiscountsRepository: PendingDiscountsRepositoryInterface,
    private val analyticsActions: AnalyticsActionsInterface,
    private val wishlistActions: WishlistActionsInterface,
    private val loginWithMultipassUseCase: LoginWithMultipassUseCaseInterface,
    private val loginWithStorefrontAccessTokenUseCase: LoginWithStorefrontAccessTokenUseCaseInterface,
    private val setCustomerSessionUseCase: SetCustomerSessionUseCaseInterface,
    private val setCartItemsCountUseCase: SetCartItemsCountUseCaseInterface,
    private val userRepository: UserRepositoryInterface,
) : CustomBlockActionListener {

    /**
     * Because of the SupervisorJob, one failed launch does not cancel the scope, so later actions
     * still run. The main dispatcher lets the catch show a toast without switching threads.
     * Nothing here cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Left empty, so loading state is not tracked by this listener.
     */
    override fun onLoading(blockId: String, isLoading: Boolean) {}

    override fun onMultiplier(blockId: String, multiplier: Float) {}

    /**
     * variantId and shouldPushMain are not used. A product id of 42 becomes the products route
     * with ?id=42.
     */
    override fun onProductOpen(blockId: String, productId: String, variantId: String?, shouldPushMain: Boolean) {
        navigate(DestinationProcessor.internal("${NavRoutes.products}?id=$productId"))
    }

    /**
     * A failed add (such as a full cart) is shown to the user as a toast with its message.
     */
    override fun onAddCartItems(blockId: String, items: List<CustomBlockVariableCartItem>) {
        // Returns at once while the add runs in the scope, so its errors never reach the caller.
        launchShowingErrors { addToCartFromCustomBlockUseCase(items) }
    }

    override fun onRemoveCartItems(blockId: String, items: List<CustomBlockVariableCartItem>) {
        // Works the same way as adding: it returns at once, and a failure shows as a toast.
        launchShowingErrors { removeCustomBlockCartItemsUseCase(items) }
    }

    override fun onCollectionIdOpen(blockId: String, collectionId: String) {
        // Uses the same route shape as products, with the collection id as the id parameter.
        navigate(DestinationProcessor.internal("${NavRoutes.collections}?id=$collectionId"))
    }

    override fun onCollectionHandleOpen(blockId: String, collectionHandle: String) {
        // Routes take collections by id only, so a handle opens the products list directly.
        ProductsListNavigator().openProductsListActivity(application, CollectionViewSource.webview, collectionHandle = collectionHandle)
    }

    override fun onToast(blockId: String, message: String, type: ToastType) {
        // type is ignored, so every toast is short and looks the same.
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The code waits with the pending discounts until it is applied to the checkout.
     */
    override fun onApplyDiscount(blockId: String, discountCode: String) {
        // A failure from the repository is shown as a toast, like a failed cart action.
        launchShowingErrors { pendingDiscountsRepository.add(discountCode) }
    }

    override fun onRemoveDiscounts(blockId: String) {
        // Clears the pending codes in the scope, and errors surface as a toast.
        launchShowingErrors { pendingDiscountsRepository.clear() }
    }

    override fun onOpenScreen(context: Context, destination: Destination) {
        // Uses the context that is passed in, unlike navigate(), which always uses the
        // application.
        genericNavigator.navigateToDestination(context, destination)
    }

    override fun onScrollToTop() {}

    override fun onScrollToBottom() {}

    override fun setCartItemsCount(count: Int?) {
        // Called directly rather than launched, so it runs on the caller's thread.
        setCartItemsCountUseCase(count)
    }

    /**
     * The result is passed back as is; its shape is set by the wishlist actions.
     */
    override suspend fun onWishlistCreate(name: String): Any? = wishlistActions.onWishlistCreate(name)

    override suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any? =
        wishlistActions.onWishlistAddItem(productId, variantId, wishlistId)

    override suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any? =
        wishlistActions.onWishlistRemoveItem(productId, variantId, wishlistId)

    override suspend fun onWishlistsGet(): Any? = wishlistActions.onWishlistsGet()

    /**
     * properties are handed on unchanged.
     */
    override suspend fun onAnalyticsTrack(eventName: String, properties: JsonObject) {
        analyticsActions.onAnalyticsTrack(eventName, properties)
    }

    /**
     * A null result from the use case is returned as is.
     */
    override suspend fun loginWithMultipass(multipassToken: String): BelvirexCustomer? =
        loginWithMultipassUseCase(multipassToken)

    override suspend fun loginWithStorefront(accessToken: String?, expiresAt: String?): BelvirexCustomer? =
        loginWithStorefrontAccessTokenUseCase(accessToken, expiresAt)

    /**
     * Both values are passed through, and either may be null.
     */
    override suspend fun setCustomerSession(customerSession: CustomerSession?, customerAccount: BelvirexCustomer?) {
        setCustomerSessionUseCase(customerSession, customerAccount)
    }

    /**
     * The new customer account's session, null when none is kept.
     */
    override suspend fun getCustomerSession(): CustomerSession? {
        // With no stored tokens there is no session.
        val tokens = userRepository.userTokens ?: return null
        // Only the new-account tokens count. A customer with just a Storefront customerAccessToken
        // gets null rather than a session full of nulls.
        if (tokens.newCustomerAccessToken == null && tokens.customerSessionToken == null && tokens.storefrontSessionToken == null) {
            return null
        }
        // The names change here: newCustomerAccessToken becomes customerAccessToken, and the two
        // session tokens become sessionToken and storefrontToken.
        return CustomerSession(
            customerAccessToken = tokens.newCustomerAccessToken,
            sessionToken = tokens.customerSessionToken,
            storefrontToken = tokens.storefrontSessionToken
        )
    }

    private fun navigate(destination: Destination) {
        // Always uses the application context, whichever screen shows the block.
        genericNavigator.navigateToDestination(application, destination)
    }

    private fun launchShowingErrors(action: suspend () -> Unit) {
        scope.launch {
            try {
                // Any exception from the action is caught, so the scope keeps running.
                action()
            } catch (e: Exception) {
                // The error is logged even when its message is null.
                LogHelper.logError(TAG, e.message, e)
                // A toast appears only when there is a message, so a failure without one is silent
                // to the user.
                e.message?.let { Toast.makeText(application, it, Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
