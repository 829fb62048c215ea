/*
 * Tells Dagger which concrete repository stands behind each repository interface the app asks for.
 * Interface bindings map interfaces to classes Dagger builds itself, while the companion providers
 * hand back Kotlin objects or freshly built instances. Two bindings carry RepositoryScope, so one
 * instance is kept per scoped component, while every other provider runs again on each request.
 * The included modules supply data stores, logging and the pages API that these repositories
 * depend on.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.repositories.appconfig.AppConfigRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.metafield.MetafieldRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepository
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface
import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface
import co.belvirex.commonservices.repositories.pages.PagesRepository
import co.belvirex.commonservicesapi.repositories.PagesRepositoryInterface
import co.belvirex.multiplatform.repositories.themes.ThemesRepository
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface
import dagger.Binds
import dagger.Module
import dagger.Provides

/**
 * Included modules are installed with this one, so anything using RepositoryModule also gets their
 * bindings without listing them.
 */
@Module(
    includes = [
        DataStoreModule::class,
        LoggingModule::class,
        PagesApiModule::class
    ]
)
interface RepositoryModule {

    /**
     * Scoped, so each component with RepositoryScope reuses a single PagesRepository rather than
     * building one per injection.
     */
    @Binds
    @RepositoryScope
    fun bindsPagesRepository(pagesRepository: PagesRepository): PagesRepositoryInterface

    /**
     * Unscoped, so every injection point gets a new PendingDiscountsRepository.
     */
    @Binds
    fun bindsPendingDiscountsRepository(
        pendingDiscountsRepository: PendingDiscountsRepository
    ): PendingDiscountsRepositoryInterface

    companion object {

        /**
         * Returns the AppConfigRepository object itself rather than calling a constructor, so
         * every injection shares one instance even with no scope.
         */
        @Provides
        fun providesAppConfigRepository(): AppConfigRepositoryInterface = AppConfigRepository

        /**
         * Unlike the object-backed providers here, this calls a constructor, so each injection
         * gets a separate AppSwitchRepository.
         */
        @Provides
        fun providesAppSwitchRepository(): AppSwitchRepositoryInterface = AppSwitchRepository()

        /**
         * Cart, checkout, metafield, subscription, wishlist and multi-currency providers below all
         * return Kotlin objects, so their state is shared process-wide.
         */
        @Provides
        fun providesCartRepository(): CartRepositoryInterface = CartRepository

        @Provides
        fun providesCheckoutRepository(): CheckoutRepositoryInterface = CheckoutRepository

        @Provides
        fun providesMetafieldRepository(): MetafieldRepositoryInterface = MetafieldRepository

        @Provides
        fun providesSubscriptionProductsRepository(): SubscriptionProductsRepositoryInterface =
            SubscriptionProductsRepository

        @Provides
        fun providesWishListRepository(): WishlistRepositoryInterface = WishlistRepository

        /**
         * Scoped, so the root Parse server value is read once per component and the resulting
         * repository is reused.
         */
        @Provides
        @RepositoryScope
        fun providesThemesRepository(buildConfigUtil: BuildConfigUtil): ThemesRepositoryInterface {
            return ThemesRepository(buildConfigUtil.rootParseServer)
        }

        @Provides
        fun providesMultiCurrencyRepository(): MultiCurrencyRepositoryInterface = MultiCurrencyRepository

        /**
         * Bound as the concrete type with no interface, and built anew on each request.
         */
        @Provides
        fun providesGiftEngineRepository(): GiftEngineRepository = GiftEngineRepository()
    }
}
