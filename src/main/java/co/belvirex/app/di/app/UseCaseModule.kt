/*
 * Supplies the WebView cookie and storage singletons and assembles the logout use case from them
 * and the app's repositories and helpers. Dagger injects every argument of the logout provider
 * except the data stores, which are fetched from the application's component at call time. No
 * provider here is scoped, so each injection of LogoutUseCase builds a fresh one.
 */
package co.belvirex.app.di.app

import android.webkit.CookieManager
import android.webkit.WebStorage
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.usecases.LogoutUseCase
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import dagger.Module
import dagger.Provides

@Module
interface UseCaseModule {

    companion object {
        /**
         * CookieManager.getInstance returns the process-wide WebView cookie store, so a logout
         * that clears it affects every WebView in the app.
         */
        @Provides
        fun provideCookieManager(): CookieManager {
            return CookieManager.getInstance()
        }

        /**
         * WebStorage.getInstance likewise returns the single shared WebView storage object.
         */
        @Provides
        fun provideWebStorage(): WebStorage {
            return WebStorage.getInstance()
        }

        /**
         * The Iterable and Klaviyo helpers are nullable and are passed on unchanged, so
         * LogoutUseCase must cope with either being absent.
         */
        @Provides
        fun provideLogoutUseCase(
            cookieManager: CookieManager,
            webStorage: WebStorage,
            preferencesHelper: PreferencesHelperInterface,
            cartRepository: CartRepositoryInterface,
            checkoutRepository: CheckoutRepositoryInterface,
            wishlistRepository: WishlistRepositoryInterface,
            userRepository: UserRepositoryInterface,
            belvirexUserRepository: BelvirexUserRepositoryInterface,
            analyticsHelper: AnalyticsInterface,
            iterableIntegrationHelper: IterableIntegrationHelperInterface?,
            klaviyoIntegrationHelper: KlaviyoIntegrationHelperInterface?,
            setCartItemsCountUseCase: SetCartItemsCountUseCaseInterface
        ): LogoutUseCase {
            return LogoutUseCase(
                cookieManager,
                webStorage,
                preferencesHelper,
                cartRepository,
                checkoutRepository,
                wishlistRepository,
                userRepository,
                belvirexUserRepository,
                BelvirexBaseApplication.instance.appComponent.dataStores(),
                analyticsHelper,
                iterableIntegrationHelper,
                klaviyoIntegrationHelper,
                setCartItemsCountUseCase
            )
        }
    }
}
