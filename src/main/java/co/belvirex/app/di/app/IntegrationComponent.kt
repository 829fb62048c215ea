/*
 * Builds the integration-scoped Dagger graph that exposes analytics managers, search integrations
 * and integration helpers, with RepositoryComponent as its only component dependency. AppComponent
 * in turn depends on this component, and Dagger lets a dependent graph use only what is exposed
 * through provision methods, so a binding from IntegrationModule reaches AppComponent only if it
 * appears below. The Builder needs RepositoryComponent and the Application before build.
 */
package co.belvirex.app.di.app

import android.app.Application

import co.belvirex.app.analytics.managers.BloomreachAnalyticsManager
import co.belvirex.app.analytics.managers.BranchAnalyticsManager
import co.belvirex.app.analytics.managers.BrazeAnalyticsManager
import co.belvirex.app.analytics.managers.IterableAnalyticsManager
import co.belvirex.app.analytics.managers.OmetriaAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.beyond.BeyondSearchIntegration
import co.belvirex.app.models.settings.integrations.search.nosto.NostoSearchIntegration
import co.belvirex.app.utils.analytics.CordialAnalyticsManager
import co.belvirex.app.utils.analytics.HeapAnalyticsManager
import co.belvirex.app.utils.analytics.KlaviyoAnalyticsManager
import co.belvirex.app.utils.analytics.RadarAnalyticsManager
import co.belvirex.app.utils.branch.BranchIntegrationHelperInterface
import co.belvirex.app.utils.branch.BranchTidExtractionHandler
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelperInterface
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelperInterface
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelperInterface
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelperInterface
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelperInterface
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface
import co.belvirex.app.utils.iterable.IterableMarketingDeepLinkHandler
import co.belvirex.app.utils.iterable.IterablePushNotificationHelperInterface
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface

import dagger.BindsInstance
import dagger.Component

import javax.inject.Provider

/**
 * Scoped bindings are cached per IntegrationComponent instance, so each instance of this component
 * holds its own copies.
 */
@IntegrationScope
@Component(
    dependencies = [RepositoryComponent::class],
    modules = [
        AnalyticsModule::class,
        ApplicationContextModule::class,
        CoroutineModule::class,
        FeatureFlagModule::class,
        IntegrationModule::class,
        LoggingModule::class,
        NetworkModule::class,
        PersistenceModule::class,
        PushModule::class,
        BelvirexBaseApplicationModule::class,
        UserModule::class,
    ]
)
interface IntegrationComponent {

    fun integrationHelper(): IntegrationHelper

    /**
     * Unlike the Provider-wrapped managers below, these four are resolved at each property access
     * and handed over directly.
     */
    val brazeAnalyticsManager: BrazeAnalyticsManager

    val branchAnalyticsManager: BranchAnalyticsManager

    val iterableAnalyticsManager: IterableAnalyticsManager

    val klaviyoAnalyticsManager: KlaviyoAnalyticsManager

    /**
     * A Provider defers construction until get() is called; each get() returns a new instance for
     * an unscoped binding and the cached one for a scoped binding, so these managers are not built
     * until first requested.
     */
    val cordialAnalyticsManagerProvider: Provider<CordialAnalyticsManager>

    val ometriaAnalyticsManagerProvider: Provider<OmetriaAnalyticsManager>

    val radarAnalyticsManagerProvider: Provider<RadarAnalyticsManager>

    val heapAnalyticsManagerProvider: Provider<HeapAnalyticsManager>

    val bloomreachAnalyticsManagerProvider: Provider<BloomreachAnalyticsManager>

    /**
     * A nullable return type lets Dagger pass through a nullable binding, so callers of both
     * search functions must handle null.
     */
    fun beyondSearch(): BeyondSearchIntegration?

    fun nostoSearch(): NostoSearchIntegration?

    val iterableIntegrationHelper: IterableIntegrationHelperInterface

    val iterableMarketingDeepLinkHandler: IterableMarketingDeepLinkHandler

    val iterablePushNotificationHelper: IterablePushNotificationHelperInterface

    val brazeIntegrationHelper: BrazeIntegrationHelperInterface

    val cordialIntegrationHelper: CordialIntegrationHelperInterface

    val klaviyoIntegrationHelper: KlaviyoIntegrationHelperInterface

    val newCustomerAccountHelper: NewCustomerAccountHelperInterface

    val ometriaIntegrationHelper: OmetriaIntegrationHelperInterface

    val radarIntegrationHelper: RadarIntegrationHelperInterface

    val heapIntegrationHelper: HeapIntegrationHelperInterface

    val bloomreachIntegrationHelper: BloomreachIntegrationHelperInterface

    val branchIntegrationHelper: BranchIntegrationHelperInterface

    val branchTidExtractionHandler: BranchTidExtractionHandler

    /**
     * Without a repositoryComponent call the generated build throws IllegalStateException;
     * application is bound as an instance, so modules here can inject Application directly.
     */
    @Component.Builder
    interface Builder {
        fun repositoryComponent(component: RepositoryComponent): Builder

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): IntegrationComponent
    }
}
