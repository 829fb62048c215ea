/*
 * Wires third-party marketing, analytics, search and location integrations into the Dagger graph.
 * Interface bindings map each integration helper to its implementation. The companion providers
 * get each SDK instance from its helper's getInstance, so injecting an SDK depends on the helper
 * binding. Analytics managers receive their SDK through dagger.Lazy, so the SDK provider, and with
 * it getInstance, only runs when the manager first calls get(). Integration settings are read at
 * provision time, taking the first enabled entry of the wanted type and falling back to empty
 * defaults when none is enabled.
 */
package co.belvirex.app.di.app

import android.content.Context
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.managers.BloomreachAnalyticsManager
import co.belvirex.app.analytics.managers.BranchAnalyticsManager
import co.belvirex.app.analytics.managers.BrazeAnalyticsManager
import co.belvirex.app.analytics.managers.IterableAnalyticsManager
import co.belvirex.app.analytics.managers.OmetriaAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountHelper
import co.belvirex.app.models.settings.integrations.beyond.BeyondSearchIntegration
import co.belvirex.app.models.settings.integrations.bloomreach.BloomreachIntegration
import co.belvirex.app.models.settings.integrations.braze.BrazeIntegration
import co.belvirex.app.models.settings.integrations.cordial.CordialIntegration
import co.belvirex.app.models.settings.integrations.ometria.OmetriaIntegration
import co.belvirex.app.models.settings.integrations.search.nosto.NostoSearchIntegration
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.CordialAnalyticsManager
import co.belvirex.app.utils.analytics.HeapAnalyticsManager
import co.belvirex.app.utils.analytics.KlaviyoAnalyticsManager
import co.belvirex.app.utils.analytics.RadarAnalyticsManager
import co.belvirex.app.utils.apiservices.KlaviyoService
import co.belvirex.app.utils.branch.BranchIntegrationHelper
import co.belvirex.app.utils.branch.BranchIntegrationHelperInterface
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelper
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelperInterface
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelper
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelperInterface
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelper
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelperInterface
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelper
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelper
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelperInterface
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelper
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelperInterface
import co.belvirex.app.utils.iterable.IterableApiService
import co.belvirex.app.utils.iterable.IterableIntegrationHelper
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface
import co.belvirex.commondomain.integrations.IntegrationValues
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.android.ometriasdk.core.Ometria
import com.braze.Braze
import com.cordial.api.CordialApi
import com.dorsalin.sdk.Dorsalin
import com.iterable.iterableapi.IterableApi
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.branch.referral.Branch
import io.heap.core.Heap
import io.radar.sdk.Radar
import javax.inject.Named

@Module
internal interface IntegrationModule {
    @Binds
    @Named("Klaviyo")
    fun klaviyoAnalyticsManager(klaviyoAnalyticsManager: KlaviyoAnalyticsManager): AnalyticsManagerInterface

    @Binds
    @Named("Iterable")
    fun iterableAnalyticsManager(iterableAnalyticsManager: IterableAnalyticsManager): AnalyticsManagerInterface

    @Binds
    @Named("Branch")
    fun branchAnalyticsManager(branchAnalyticsManager: BranchAnalyticsManager): AnalyticsManagerInterface

    @Binds
    @Named("Braze")
    fun brazeAnalyticsManager(brazeAnalyticsManager: BrazeAnalyticsManager): AnalyticsManagerInterface

    @Binds
    @Named("Heap")
    fun heapAnalyticsManager(heapAnalyticsManager: HeapAnalyticsManager): HeapAnalyticsManager

    @Binds
    fun providesIterableIntegrationHelper(iterableIntegrationHelper: IterableIntegrationHelper): IterableIntegrationHelperInterface

    @Binds
    fun providesBranchIntegrationHelper(branchIntegrationHelper: BranchIntegrationHelper): BranchIntegrationHelperInterface

    @Binds
    fun providesOmetriaIntegrationHelper(ometriaIntegrationHelper: OmetriaIntegrationHelper): OmetriaIntegrationHelperInterface

    @Binds
    fun providesBrazeIntegrationHelper(brazeIntegrationHelper: BrazeIntegrationHelper): BrazeIntegrationHelperInterface

    @Binds
    fun providesCordialIntegrationHelper(cordialIntegrationHelper: CordialIntegrationHelper): CordialIntegrationHelperInterface

    @Binds
    fun providesRadarIntegrationHelper(radarIntegrationHelper: RadarIntegrationHelper): RadarIntegrationHelperInterface

    @Binds
    fun providesHeapIntegrationHelper(heapIntegrationHelper: HeapIntegrationHelper): HeapIntegrationHelperInterface

    @Binds
    fun providesBloomreachIntegrationHelper(bloomreachIntegrationHelper: BloomreachIntegrationHelper): BloomreachIntegrationHelperInterface

    @Binds
    fun providesKlaviyoIntegrationHelper(klaviyoIntegrationHelper: KlaviyoIntegrationHelper): KlaviyoIntegrationHelperInterface

    @Binds
    fun providesNewCustomerAccountHelper(newCustomerAccountHelper: NewCustomerAccountHelper) : NewCustomerAccountHelperInterface




    /**
     * Only the Braze, Heap and Bloomreach managers are scoped; the other providers run again for
     * every injection, so their settings lookups and SDK getInstance calls run per request.
     */
    companion object {
        /**
         * IntegrationHelper is referenced as a value, so it is a Kotlin object and every injection
         * receives that one instance; this provider only makes it injectable.
         */
        @Provides
        fun providesIntegrationHelper(): IntegrationHelper{
            return IntegrationHelper
        }

        /**
         * Iterable and Radar are provided as non-null types while the other SDK providers return
         * nullable ones; Dagger injects a nullable binding only where the request is nullable too,
         * so consumers must ask for Branch?, Braze? and so on.
         */
        @Provides
        fun iterableApiInstance(iterableIntegrationHelper: IterableIntegrationHelperInterface): IterableApi {
            return iterableIntegrationHelper.getInstance()
        }

        @Provides
        fun branchApiInstance(branchIntegrationHelper: BranchIntegrationHelperInterface): Branch? {
            return branchIntegrationHelper.getInstance()
        }

        @Provides
        fun ometriaApiInstance(ometriaIntegrationHelper: OmetriaIntegrationHelperInterface): Ometria? {
            return ometriaIntegrationHelper.getInstance()
        }

        @Provides
        fun brazeApiInstance(brazeIntegrationHelper: BrazeIntegrationHelperInterface): Braze? {
            return brazeIntegrationHelper.getInstance()
        }

        @Provides
        fun cordialApiInstance(cordialIntegrationHelper: CordialIntegrationHelperInterface): CordialApi? {
            return cordialIntegrationHelper.getInstance()
        }

        @Provides
        fun radarApiInstance(radarIntegrationHelper: RadarIntegrationHelperInterface): Radar {
            return radarIntegrationHelper.getInstance()
        }

        @Provides
        fun heapApiInstance(heapIntegrationHelper: HeapIntegrationHelperInterface): Heap? {
            return heapIntegrationHelper.getInstance()
        }

        @Provides
        fun dorsalinApiInstance(bloomreachIntegrationHelper: BloomreachIntegrationHelperInterface): Dorsalin? {
            return bloomreachIntegrationHelper.getInstance()
        }

        /**
         * The provider is unscoped, so each injection builds a new Retrofit service and reads the
         * API key from preferences at that moment. A missing key is passed as an empty string, and
         * a key saved later only reaches services created after it was stored.
         */
        @Provides
        fun iterableService(preferencesHelper: PreferencesHelperInterface, retrofitHelper: RetrofitHelper): IterableApiService {
            return retrofitHelper.createClient(url = IntegrationValues.ITERABLE.url,
                headers = listOf("Api-Key" to (preferencesHelper.iterableApiKey?: "")))
                .create(IterableApiService::class.java)
        }

        /**
         * Same pattern as iterableService, with the Klaviyo base URL and header name.
         */
        @Provides
        fun klaviyoService(preferencesHelper: PreferencesHelperInterface, retrofitHelper: RetrofitHelper): KlaviyoService {
            return retrofitHelper.createClient(url = IntegrationValues.KLAVIYO.url,
                headers = listOf("Klaviyo-API-Key" to (preferencesHelper.klaviyoApiKey?: "")))
                .create(KlaviyoService::class.java)
        }

        /**
         * Returns null both when the integration is disabled and when the returned entry is not a
         * NostoSearchIntegration, because the safe cast turns a type mismatch into null.
         */
        @Provides
        fun providesNostoSearchIntegration(integrationHelper: IntegrationHelper) : NostoSearchIntegration? {
            return integrationHelper.getIntegrationIfEnabled(IntegrationValues.NOSTO_SEARCH) as? NostoSearchIntegration
        }

        /**
         * The namespace comes from the first enabled OmetriaIntegration in settings order, or an
         * empty string when none is enabled. The SDK stays behind dagger.Lazy, so building the
         * manager does not call ometriaApiInstance.
         */
        @Provides
        fun ometriaAnalyticsManager(ometriaApi: dagger.Lazy<Ometria?>, integrationHelper: IntegrationHelper): OmetriaAnalyticsManager {
            return OmetriaAnalyticsManager(ometriaApi,
                (integrationHelper.getIntegrationsFromSettings().find { integration -> integration is OmetriaIntegration && integration.enabled }
                            as? OmetriaIntegration)?.namespace?: ""
            )
        }

        /**
         * Unlike the Nosto provider, this one searches the full settings list itself. It skips
         * disabled Beyond entries and returns null when no enabled one exists.
         */
        @Provides
        fun providesBeyondSearchIntegration(integrationHelper: IntegrationHelper) : BeyondSearchIntegration? {
            return integrationHelper.getIntegrationsFromSettings().find { it is BeyondSearchIntegration && it.enabled } as? BeyondSearchIntegration
        }

        /**
         * Scoped, so the Braze settings are read only when the first instance in the scope is
         * built. Later settings changes do not reach this manager.
         */
        @Provides
        @IntegrationScope
        fun brazeAnalyticsManager(brazeApi: dagger.Lazy<Braze?>, integrationHelper: IntegrationHelper, preferencesHelper: PreferencesHelperInterface, brazeIntegrationHelper: BrazeIntegrationHelperInterface): BrazeAnalyticsManager {
            (integrationHelper.getIntegrationsFromSettings().find { it is BrazeIntegration && it.enabled } as? BrazeIntegration).let {
                // With no enabled Braze integration, it is null, so the event mapping becomes
                // empty and both flags go through orFalse. The stored custom external id falls
                // back to an empty string, and the lambda passes user changes back to the helper's
                // changeUser.
                return BrazeAnalyticsManager(brazeApi, it?.eventMapping?: emptyMap(), it?.customExternalID.orFalse(), it?.externalIDEmailAddress.orFalse(), preferencesHelper.brazeCustomExternalId ?: "", { externalId -> brazeIntegrationHelper.changeUser(externalId) })
            }
        }

        /**
         * Unscoped, so every injection re-reads the settings and gets a new manager, whose event
         * mapping is empty when no Cordial entry is enabled.
         */
        @Provides
        fun cordialAnalyticsManager(cordialApi: dagger.Lazy<CordialApi?>, integrationHelper: IntegrationHelper, preferencesHelper: PreferencesHelperInterface): CordialAnalyticsManager {
            return CordialAnalyticsManager(cordialApi, (integrationHelper.getIntegrationsFromSettings().find { it is CordialIntegration && it.enabled } as? CordialIntegration)?.eventMapping?: emptyMap(), preferencesHelper)
        }

        /**
         * Reads no integration settings and only forwards the lazy Radar SDK and the shared
         * helpers.
         */
        @Provides
        fun radarAnalyticsManager(radar: dagger.Lazy<Radar>,
                                  preferencesHelper: PreferencesHelperInterface,
                                  analyticsHelper: AnalyticsInterface,
                                  userRepository: UserRepositoryInterface
        ): RadarAnalyticsManager {
            return RadarAnalyticsManager(radar, preferencesHelper, analyticsHelper, userRepository)
        }

        /**
         * Scoped like the Braze manager; this module does not provide the Context parameter, so it
         * must be bound elsewhere in the graph.
         */
        @Provides
        @IntegrationScope
        fun heapAnalyticsManager(applicationContext: Context, heap: dagger.Lazy<Heap?>, preferencesHelper: PreferencesHelperInterface): HeapAnalyticsManager {
            return HeapAnalyticsManager(applicationContext, heap, preferencesHelper)
        }

        @Provides
        @IntegrationScope
        fun bloomreachAnalyticsManager(dorsalin: dagger.Lazy<Dorsalin>,
                                       integrationHelper: IntegrationHelper): BloomreachAnalyticsManager {
            // Because of @IntegrationScope this lookup runs once per scope; null means no enabled
            // Bloomreach entry was found.
            val bloomreachIntegration = integrationHelper.getIntegrationsFromSettings().find { it is BloomreachIntegration && it.enabled }
                            as? BloomreachIntegration
            // Without an enabled integration, the manager gets an empty event mapping and null for
            // both the external id type and name.
            return BloomreachAnalyticsManager(
                dorsalin,
                bloomreachIntegration?.eventMapping?: emptyMap(),
                bloomreachIntegration?.externalIdType,
                bloomreachIntegration?.externalIdName
            )
        }
    }
}
