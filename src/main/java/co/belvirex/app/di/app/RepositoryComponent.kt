/*
 * Declares a Dagger component that hands out the app's repositories as read-only provision
 * properties. Its Builder takes the Application instance, which makes it available to bindings
 * from RepositoryModule and BelvirexBaseApplicationModule, and build() then creates the graph.
 * Callers must keep the built component to reuse its scoped objects.
 */
package co.belvirex.app.di.app

import android.app.Application
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.metafield.MetafieldRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface
import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface
import co.belvirex.commonservicesapi.repositories.PagesRepositoryInterface
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface
import dagger.BindsInstance
import dagger.Component

/**
 * Standalone component exposing repositories, built only from RepositoryModule and
 * BelvirexBaseApplicationModule, with no parent component.
 */
@RepositoryScope
@Component(
    modules = [
        RepositoryModule::class,
        BelvirexBaseApplicationModule::class
    ]
)
interface RepositoryComponent {

    // --- REPOSITORIES ---
    val appConfigRepository: AppConfigRepositoryInterface
    val appSwitchRepository: AppSwitchRepositoryInterface
    val themesRepository: ThemesRepositoryInterface
    val pagesRepository: PagesRepositoryInterface
    val multiCurrencyRepository: MultiCurrencyRepositoryInterface
    val metafieldRepository: MetafieldRepositoryInterface
    val cartRepository: CartRepositoryInterface
    val pendingDiscountsRepository: PendingDiscountsRepositoryInterface
    val wishlistRepository: WishlistRepositoryInterface
    val subscriptionProductsRepository: SubscriptionProductsRepositoryInterface
    /**
     * Unlike its neighbours, this exposes the concrete GiftEngineRepository, so the graph needs a
     * binding for that class itself rather than for an interface.
     */
    val giftEngineRepository: GiftEngineRepository
    val checkoutRepository: CheckoutRepositoryInterface

    /**
     * Dagger generates this builder. build() throws an IllegalStateException if application() was
     * not called first, because the bound instance is required.
     */
    @Component.Builder
    interface Builder {

        fun build(): RepositoryComponent

        @BindsInstance
        fun application(application: Application): Builder
    }
}
