/*
 * Maps commondomain interfaces onto app implementations with @Binds, so a request for an interface
 * type receives the bound class. Each implementation must itself be injectable, through an @Inject
 * constructor or another binding in the graph, and any scope comes from that implementation's
 * binding rather than from this module. The module is installed in AppComponent, which exposes
 * several of these interfaces, among them the custom block add-to-cart and removal use cases, the
 * action listener and the checkout conversion use case.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.customblock.AnalyticsActionsImpl
import co.belvirex.app.utils.customblock.WishlistActionsImpl
import co.belvirex.app.utils.usecases.LoginWithMultipassUseCase
import co.belvirex.app.utils.usecases.LoginWithStorefrontAccessTokenUseCase
import co.belvirex.app.utils.usecases.LogoutUseCase
import co.belvirex.app.utils.usecases.SetCartItemsCountUseCase
import co.belvirex.app.utils.usecases.ShareUseCase
import co.belvirex.app.utils.usecases.cart.SetCartAttributesUseCase
import co.belvirex.app.utils.usecases.cart.UpdateCartNoteUseCase
import co.belvirex.app.utils.usecases.checkout.ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase
import co.belvirex.app.utils.usecases.checkout.ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface
import co.belvirex.app.utils.usecases.customblock.AddToCartFromCustomBlockUseCase
import co.belvirex.app.utils.usecases.customblock.RemoveCustomBlockCartItemsUseCase
import co.belvirex.commondomain.customblock.CustomBlockActionListenerImpl
import co.belvirex.commondomain.interfaces.AddToCartFromCustomBlockUseCaseInterface
import co.belvirex.commondomain.interfaces.AnalyticsActionsInterface
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commondomain.interfaces.LoginWithMultipassUseCaseInterface
import co.belvirex.commondomain.interfaces.LoginWithStorefrontAccessTokenUseCaseInterface
import co.belvirex.commondomain.interfaces.LogoutUseCaseInterface
import co.belvirex.commondomain.interfaces.RemoveCustomBlockCartItemsUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCartAttributesUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCustomerSessionUseCase
import co.belvirex.commondomain.interfaces.SetCustomerSessionUseCaseInterface
import co.belvirex.commondomain.interfaces.ShareUseCaseInterface
import co.belvirex.commondomain.interfaces.UpdateCartNoteUseCaseInterface
import co.belvirex.commondomain.interfaces.WishlistActionsInterface

import dagger.Binds
import dagger.Module

/**
 * Dagger module for binding custom block action interfaces
 * to their concrete implementations.
 */
@Module
interface CustomBlockModule {

    @Binds
    fun bindsSetCartItemsCountUseCase(
        setCartItemsCountUseCase: SetCartItemsCountUseCase
    ): SetCartItemsCountUseCaseInterface

    @Binds
    fun bindsSetCartAttributesUseCase(
        setCartAttributesUseCase: SetCartAttributesUseCase
    ): SetCartAttributesUseCaseInterface

    @Binds
    fun bindsUpdateCartNoteUseCase(
        updateCartNoteUseCase: UpdateCartNoteUseCase
    ): UpdateCartNoteUseCaseInterface

    /**
     * AppComponent's removeCustomBlockCartItemsUseCase property is served by this binding.
     */
    @Binds
    fun bindRemoveCustomBlockItemsUseCase(
        removeCustomBlockCartItemsUseCase: RemoveCustomBlockCartItemsUseCase
    ): RemoveCustomBlockCartItemsUseCaseInterface

    @Binds
    fun bindsShareUseCase(
        shareUseCase: ShareUseCase
    ): ShareUseCaseInterface

    /**
     * AnalyticsActionsImpl and WishlistActionsImpl come from the app's customblock package and
     * enter the graph under their commondomain interfaces.
     */
    @Binds
    fun bindsAnalyticsActions(
        analyticsActionsImpl: AnalyticsActionsImpl
    ): AnalyticsActionsInterface

    @Binds
    fun bindsWishlistActions(
        wishlistActionsImpl: WishlistActionsImpl
    ): WishlistActionsInterface

    @Binds
    fun bindsLoginWithStorefrontAccessTokenUseCase(
        loginWithStorefrontAccessTokenUseCase: LoginWithStorefrontAccessTokenUseCase
    ): LoginWithStorefrontAccessTokenUseCaseInterface

    /**
     * Both SetCustomerSessionUseCase and its interface come from the commondomain interfaces
     * package, so the implementation must be injectable from there.
     */
    @Binds
    fun bindsSetCustomerSessionUseCase(
        setCustomerSessionUseCase: SetCustomerSessionUseCase
    ): SetCustomerSessionUseCaseInterface

    @Binds
    fun bindsLoginWithMultipassUseCase(
        loginWithMultipassUseCase: LoginWithMultipassUseCase
    ): LoginWithMultipassUseCaseInterface

    @Binds
    fun bindsLogoutUseCase(
        logoutUseCase: LogoutUseCase
    ): LogoutUseCaseInterface

    /**
     * Backs AppComponent's addToCartFromCustomBlockUseCase property; a second binding for the same
     * interface anywhere in the graph would be a duplicate-binding compile error.
     */
    @Binds
    fun bindsAddToCartFromCustomBlockUseCase(
        addToCartFromCustomBlockUseCase: AddToCartFromCustomBlockUseCase
    ): AddToCartFromCustomBlockUseCaseInterface

    /**
     * CustomBlockActionListenerImpl lives in commondomain, unlike the app-side implementations
     * bound above it, and backs AppComponent's customBlockActionListener.
     */
    @Binds
    fun bindsCustomBlockActionListener(
        customBlockActionListener: CustomBlockActionListenerImpl
    ): CustomBlockActionListener

    /**
     * Supplies the interface that AppComponent exposes as
     * convertCheckoutSheetCheckoutToStandardCheckoutUseCase.
     */
    @Binds
    fun bindsConvertCheckoutSheetCheckoutToStandardCheckoutUseCase(
        convertCheckoutSheetCheckoutToStandardCheckoutUseCase: ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase
    ): ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface

}
