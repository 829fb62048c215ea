/*
 * Declares the app-scoped Dagger graph, which draws bindings from the modules in its annotation
 * plus whatever the three component dependencies expose through their own provision methods. The
 * properties and functions below are provision methods that let code outside the graph fetch
 * instances. The nested Builder is the way to create the component, and it needs the Application
 * instance and all three dependency components before build.
 */
package co.belvirex.app.di.app

import android.app.Application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import co.belvirex.app.di.dynamicfeatures.dagger.AccountFeatureComponent
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.usecases.FirstLaunchUseCase
import co.belvirex.app.utils.usecases.cart.AddItemsToCartUseCase
import co.belvirex.app.utils.usecases.checkout.ConvertCartLineToCartItemUseCase
import co.belvirex.app.utils.usecases.checkout.ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface
import co.belvirex.app.utils.usecases.checkout.ConvertLineItemToCartItemUseCase
import co.belvirex.commondomain.featureflags.LaunchDarklyFeatureFlagInterface
import co.belvirex.commondomain.interfaces.AddToCartFromCustomBlockUseCaseInterface
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commondomain.interfaces.RemoveCustomBlockCartItemsUseCaseInterface
import co.belvirex.multiplatform.persistence.VaultManager

import dagger.BindsInstance
import dagger.Component

import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher

@AppScope
@Component(
    dependencies = [AccountFeatureComponent::class, IntegrationComponent::class, RepositoryComponent::class],
    modules = [
        AnalyticsModule::class,
        ApplicationContextModule::class,
        CoroutineModule::class,
        CustomBlockModule::class,
        DataStoreModule::class,
        FeatureFlagModule::class,
        LoggingModule::class,
        NavigationModule::class,
        NetworkModule::class,
        PagesApiModule::class,
        PersistenceModule::class,
        PushModule::class,
        ShopifyModule::class,
        BelvirexBaseApplicationModule::class,
        BelvirexModule::class,
        UserModule::class,
        ViewModule::class,
        UseCaseModule::class
    ]
)
interface AppComponent {

    val vaultManager: VaultManager

    val addItemsToCartUseCase: AddItemsToCartUseCase

    val addToCartFromCustomBlockUseCase: AddToCartFromCustomBlockUseCaseInterface

    val removeCustomBlockCartItemsUseCase: RemoveCustomBlockCartItemsUseCaseInterface

    val customBlockActionListener: CustomBlockActionListener

    @ClearOnLogout
    fun dataStores(): Set<@JvmSuppressWildcards DataStore<Preferences>>

    val launchDarkly: LaunchDarklyFeatureFlagInterface

    /**
     * The name must equal the string used where the IO dispatcher is provided, otherwise Dagger
     * fails at compile time with a missing binding.
     */
    @Named("IO")
    fun ioDispatcher(): CoroutineDispatcher

    val productsDataSource: ProductsDataSourceInterface

    val firstLaunchUseCase: FirstLaunchUseCase

    val convertCartLineToCartItemUseCase: ConvertCartLineToCartItemUseCase

    val convertLineItemToCartItemUseCase: ConvertLineItemToCartItemUseCase

    val convertCheckoutSheetCheckoutToStandardCheckoutUseCase: ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface

    /**
     * The generated build throws IllegalStateException if any of the three dependency components
     * or the Application was not set.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        fun repositoryComponent(repositoryComponent: RepositoryComponent): Builder
        fun accountComponent(accountFeatureComponent: AccountFeatureComponent): Builder
        fun integrationComponent(integrationComponent: IntegrationComponent): Builder
        fun build(): AppComponent
    }
}
