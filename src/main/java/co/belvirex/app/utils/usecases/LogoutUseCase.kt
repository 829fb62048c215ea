/*
 * Logs the user out by wiping local session state across preferences, WebView cookies and storage,
 * repositories, integrations and data stores, then records the logout in analytics. Every
 * collaborator has a default taken from app-wide singletons or the application's components, so
 * callers can use it with no arguments and tests can pass their own. invoke runs the steps in a
 * fixed order and blocks the calling thread for the coroutine parts. It reports the outcome as a
 * Boolean: an Exception at any step skips the remaining steps and yields false.
 */
package co.belvirex.app.utils.usecases

import android.webkit.CookieManager
import android.webkit.WebStorage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.di.app.ClearOnLogout
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.commondomain.interfaces.LogoutUseCaseInterface
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * LogoutUseCase to handle user log out.
 *
 */
class LogoutUseCase(
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val webStorage: WebStorage = WebStorage.getInstance(),
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.instance,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val belvirexUserRepository: BelvirexUserRepositoryInterface = BelvirexUserRepository,
    @ClearOnLogout private val clearOnLogoutDataSources: Set<DataStore<Preferences>> = BelvirexBaseApplication.instance.appComponent.dataStores(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val iterableIntegrationHelper: IterableIntegrationHelperInterface? = BelvirexBaseApplication.instance.integrationComponent.iterableIntegrationHelper,
    private val klaviyoIntegrationHelper: KlaviyoIntegrationHelperInterface? = BelvirexBaseApplication.instance.integrationComponent.klaviyoIntegrationHelper,
    private val setCartItemsCountUseCase: SetCartItemsCountUseCaseInterface = SetCartItemsCountUseCase()
): LogoutUseCaseInterface {

    /**
     * Steps finished before a failure stay done; the caller only learns that something failed, not
     * which step.
     */
    override operator fun invoke(): Boolean {
        try {
            preferencesHelper.logout()
            // Clear cookies on the main thread
            runBlocking {
                BelvirexBaseApplication.instance.applicationScope.launch(Dispatchers.Main) {
                    // A null callback means the removal result is not reported back.
                    cookieManager.removeAllCookies(null)
                }
            }
            // Deletes all data that WebView JavaScript storage APIs keep, for every origin.
            webStorage.deleteAllData()
            cartRepository.clear()
            checkoutRepository.clear()
            // The wishlist repository is reset through its own onLogout hook rather than clear.
            wishlistRepository.onLogout()
            userRepository.clear()
            belvirexUserRepository.clear()
            // Both integration helpers are optional; safe calls skip any that are absent.
            iterableIntegrationHelper?.logOut()
            klaviyoIntegrationHelper?.logout()
            // Passing null sets the cart repository's item count override back to null.
            setCartItemsCountUseCase(null)
            runBlocking {
                // DataStore edit is a suspend function that returns once the change is written, so
                // runBlocking keeps invoke from returning before every clear-on-logout store is
                // emptied; map only serves as the loop, and its result is discarded.
                clearOnLogoutDataSources.map { dataSource ->
                    dataSource.edit {
                        it.clear()
                    }
                }
                // Called with no argument, after the stores are cleared and still inside the
                // blocking scope.
                klaviyoIntegrationHelper?.setPushToken()
            }
            // User data is cleared before the logout event is logged.
            analyticsHelper.clearUserData()
            analyticsHelper.logLoggedOut()
            return true
        } catch (e: Exception) {
            // Only Exception is caught, and it is dropped; the false result is the only sign of
            // failure.
            return false
        }
    }

}
