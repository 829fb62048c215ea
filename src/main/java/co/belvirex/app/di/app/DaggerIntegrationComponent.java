package co.belvirex.app.di.app;

import android.app.Application;
import android.content.Context;

import co.belvirex.app.BelvirexBaseApplication_Factory;
import co.belvirex.app.analytics.managers.BloomreachAnalyticsManager;
import co.belvirex.app.analytics.managers.BranchAnalyticsManager;
import co.belvirex.app.analytics.managers.BranchAnalyticsManager_Factory;
import co.belvirex.app.analytics.managers.BrazeAnalyticsManager;
import co.belvirex.app.analytics.managers.IterableAnalyticsManager;
import co.belvirex.app.analytics.managers.OmetriaAnalyticsManager;
import co.belvirex.app.models.settings.integrations.IntegrationHelper;
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountHelper;
import co.belvirex.app.models.settings.integrations.beyond.BeyondSearchIntegration;
import co.belvirex.app.models.settings.integrations.search.nosto.NostoSearchIntegration;
import co.belvirex.app.utils.analytics.CordialAnalyticsManager;
import co.belvirex.app.utils.analytics.HeapAnalyticsManager;
import co.belvirex.app.utils.analytics.KlaviyoAnalyticsManager;
import co.belvirex.app.utils.analytics.RadarAnalyticsManager;
import co.belvirex.app.utils.apiservices.KlaviyoService;
import co.belvirex.app.utils.branch.BranchIntegrationHelper;
import co.belvirex.app.utils.branch.BranchIntegrationHelperInterface;
import co.belvirex.app.utils.branch.BranchIntegrationHelper_Factory;
import co.belvirex.app.utils.branch.BranchTidExtractionHandler;
import co.belvirex.app.utils.helpers.BuildConfigUtil;
import co.belvirex.app.utils.helpers.BuildConfigUtil_Factory;
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelper;
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelper;
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.braze.BrazeIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelper;
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelper;
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper;
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelper;
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelper_Factory;
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelper;
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelperInterface;
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelper_Factory;
import co.belvirex.app.utils.iterable.IterableApiService;
import co.belvirex.app.utils.iterable.IterableIntegrationHelper;
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface;
import co.belvirex.app.utils.iterable.IterableIntegrationHelper_Factory;
import co.belvirex.app.utils.iterable.IterableMarketingDeepLinkHandler;
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper;
import co.belvirex.app.utils.iterable.IterablePushNotificationHelperInterface;
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper_Factory;
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface;

import com.android.ometriasdk.core.Ometria;
import com.braze.Braze;
import com.cordial.api.CordialApi;
import com.dorsalin.sdk.Dorsalin;
import com.iterable.iterableapi.IterableApi;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.branch.referral.Branch;
import io.heap.core.Heap;
import io.radar.sdk.Radar;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the integration object graph from an Application and a RepositoryComponent. Most
 * integration helpers are cached per component; several analytics managers and the SDK instances
 * are recreated on each request.
 */
public final class DaggerIntegrationComponent {
  private DaggerIntegrationComponent() {
  }

  public static IntegrationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Both setters reject null immediately, and build() throws if either was never set, so a
   * component always has both inputs.
   */
  private static final class Builder implements IntegrationComponent.Builder {
    private Application application;

    private RepositoryComponent repositoryComponent;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }

    @Override
    public IntegrationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(repositoryComponent, RepositoryComponent.class);
      return new IntegrationComponentImpl(repositoryComponent, application);
    }
  }

  /**
   * All providers are assigned once in initialize, called from the constructor, and are not
   * reassigned afterwards.
   */
  private static final class IntegrationComponentImpl implements IntegrationComponent {
    private final Application application;

    private final IntegrationComponentImpl integrationComponentImpl = this;

    private Provider<BranchAnalyticsManager> branchAnalyticsManagerProvider;

    private Provider<BranchIntegrationHelper> branchIntegrationHelperProvider;

    private Provider<Branch> branchApiInstanceProvider;

    private Provider<Application> applicationProvider;

    private Provider<CoroutineScope> providesAppCoroutineScopeProvider;

    private Provider<Context> providesContextProvider;

    private Provider<IterableApiService> iterableServiceProvider;

    private Provider<IterableIntegrationHelper> iterableIntegrationHelperProvider;

    private Provider<IterableApi> iterableApiInstanceProvider;

    private Provider<IterablePushNotificationHelper> iterablePushNotificationHelperProvider;

    private Provider<KlaviyoIntegrationHelper> klaviyoIntegrationHelperProvider;

    private Provider<Ometria> ometriaApiInstanceProvider;

    private Provider<OmetriaIntegrationHelper> ometriaIntegrationHelperProvider;

    private Provider<OmetriaAnalyticsManager> ometriaAnalyticsManagerProvider;

    private Provider<BrazeIntegrationHelper> brazeIntegrationHelperProvider;

    private Provider<Braze> brazeApiInstanceProvider;

    private Provider<BrazeAnalyticsManager> brazeAnalyticsManagerProvider;

    private Provider<CordialApi> cordialApiInstanceProvider;

    private Provider<CordialAnalyticsManager> cordialAnalyticsManagerProvider;

    private Provider<CordialIntegrationHelper> cordialIntegrationHelperProvider;

    private Provider<Radar> radarApiInstanceProvider;

    private Provider<RadarAnalyticsManager> radarAnalyticsManagerProvider;

    private Provider<RadarIntegrationHelper> radarIntegrationHelperProvider;

    private Provider<Heap> heapApiInstanceProvider;

    private Provider<HeapAnalyticsManager> heapAnalyticsManagerProvider;

    private Provider<HeapIntegrationHelper> heapIntegrationHelperProvider;

    private Provider<Dorsalin> dorsalinApiInstanceProvider;

    private Provider<BloomreachAnalyticsManager> bloomreachAnalyticsManagerProvider;

    private Provider<BloomreachIntegrationHelper> bloomreachIntegrationHelperProvider;

    private IntegrationComponentImpl(RepositoryComponent repositoryComponent,
        Application application) {

      this.application = application;
      initialize(repositoryComponent, application);
    }

    private Context context() {
      // Derived directly from the stored Application on each call rather than through
      // providesContextProvider.
      return ApplicationContextModule_Companion_ProvidesContextFactory.providesContext(application);
    }

    private KlaviyoService klaviyoService() {
      return IntegrationModule_Companion_KlaviyoServiceFactory.klaviyoService(PersistenceModule_Companion_ProvidesPreferencesHelperFactory.providesPreferencesHelper(), NetworkModule_Companion_ProvidesRetrofitHelperFactory.providesRetrofitHelper());
    }

    private NewCustomerAccountHelper newCustomerAccountHelper() {
      return new NewCustomerAccountHelper(FeatureFlagModule_Companion_ProvidesFeatureFlagFactory.providesFeatureFlag(), IntegrationModule_Companion_ProvidesIntegrationHelperFactory.providesIntegrationHelper(), UserModule_Companion_ProvidesUserRepositoryFactory.providesUserRepository());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RepositoryComponent repositoryComponent,
        final Application application) {
      // The coroutine scope comes from a fresh application factory rather than the Application
      // passed to the builder; only Iterable uses it.
      this.providesAppCoroutineScopeProvider = BelvirexBaseApplicationModule_Companion_ProvidesAppCoroutineScopeFactory.create(BelvirexBaseApplication_Factory.create());
      this.applicationProvider = InstanceFactory.create(application);
      this.providesContextProvider = ApplicationContextModule_Companion_ProvidesContextFactory.create(applicationProvider);
      this.iterableServiceProvider = IntegrationModule_Companion_IterableServiceFactory.create(PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), NetworkModule_Companion_ProvidesRetrofitHelperFactory.create());
      // DoubleCheck makes the Iterable helper a per-component singleton, so the API instance, push
      // helper and deep link handler all see the same helper state.
      this.iterableIntegrationHelperProvider = DoubleCheck.provider(IterableIntegrationHelper_Factory.create(IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), providesAppCoroutineScopeProvider, providesContextProvider, iterableServiceProvider, UserModule_Companion_ProvidesUserRepositoryFactory.create(), LoggingModule_Companion_ProvidesLogHelperFactory.create()));
      // Not scoped: the Iterable API instance is re-derived from the shared helper on every get(),
      // so it reflects whatever the helper currently holds.
      this.iterableApiInstanceProvider = IntegrationModule_Companion_IterableApiInstanceFactory.create(iterableIntegrationHelperProvider);
      this.iterablePushNotificationHelperProvider = DoubleCheck.provider(IterablePushNotificationHelper_Factory.create(iterableIntegrationHelperProvider, providesContextProvider, PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create()));
      // Delegate factories break the dependency cycles; the real provider is set once its dependents exist.
      this.branchApiInstanceProvider = new DelegateFactory<>();
      this.branchAnalyticsManagerProvider = BranchAnalyticsManager_Factory.create(branchApiInstanceProvider, providesContextProvider);
      this.branchIntegrationHelperProvider = DoubleCheck.provider(BranchIntegrationHelper_Factory.create(providesContextProvider, BuildConfigUtil_Factory.create(), AnalyticsModule_Companion_ProvidesAnalyticsHelperFactory.create(), branchAnalyticsManagerProvider, PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), LoggingModule_Companion_ProvidesLogHelperFactory.create(), UserModule_Companion_ProvidesUserRepositoryFactory.create()));
      // The Branch cycle closes here: the analytics manager needs the Branch instance, which is
      // derived from the integration helper, which needs the analytics manager. The delegate must
      // be set before any get() on branchApiInstanceProvider, or DelegateFactory throws because no
      // delegate exists yet.
      DelegateFactory.setDelegate(branchApiInstanceProvider, IntegrationModule_Companion_BranchApiInstanceFactory.create((Provider) branchIntegrationHelperProvider));
      this.klaviyoIntegrationHelperProvider = DoubleCheck.provider(KlaviyoIntegrationHelper_Factory.create(AnalyticsModule_Companion_ProvidesAnalyticsHelperFactory.create(), applicationProvider, BuildConfigUtil_Factory.create(), providesContextProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create()));
      this.ometriaIntegrationHelperProvider = new DelegateFactory<>();
      this.ometriaApiInstanceProvider = IntegrationModule_Companion_OmetriaApiInstanceFactory.create(ometriaIntegrationHelperProvider);
      this.ometriaAnalyticsManagerProvider = IntegrationModule_Companion_OmetriaAnalyticsManagerFactory.create(ometriaApiInstanceProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create());
      // Ometria's cycle runs the other way round: the helper is the delegated node, so the API
      // instance and analytics manager are built against the empty delegate first. The helper
      // itself is wrapped in DoubleCheck, so every caller, including the analytics manager's path
      // to the Ometria instance, shares one helper.
      DelegateFactory.setDelegate(ometriaIntegrationHelperProvider, DoubleCheck.provider(OmetriaIntegrationHelper_Factory.create(applicationProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), ometriaAnalyticsManagerProvider)));
      this.brazeIntegrationHelperProvider = DoubleCheck.provider(BrazeIntegrationHelper_Factory.create(applicationProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), NetworkModule_Companion_ProvidesRetrofitHelperFactory.create(), LoggingModule_Companion_ProvidesLogHelperFactory.create()));
      this.brazeApiInstanceProvider = IntegrationModule_Companion_BrazeApiInstanceFactory.create(brazeIntegrationHelperProvider);
      // The analytics manager is scoped, but the Braze instance it receives is re-derived from the
      // shared helper whenever the manager's provider first resolves it.
      this.brazeAnalyticsManagerProvider = DoubleCheck.provider(IntegrationModule_Companion_BrazeAnalyticsManagerFactory.create(brazeApiInstanceProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), (Provider) brazeIntegrationHelperProvider));
      this.cordialAnalyticsManagerProvider = new DelegateFactory<>();
      this.cordialIntegrationHelperProvider = DoubleCheck.provider(CordialIntegrationHelper_Factory.create(providesContextProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), UserModule_Companion_ProvidesUserRepositoryFactory.create(), AnalyticsModule_Companion_ProvidesAnalyticsHelperFactory.create(), cordialAnalyticsManagerProvider));
      this.cordialApiInstanceProvider = IntegrationModule_Companion_CordialApiInstanceFactory.create(cordialIntegrationHelperProvider);
      // Closes the Cordial cycle. The analytics manager is not wrapped in DoubleCheck, so each
      // get() on cordialAnalyticsManagerProvider builds a new manager, while the helper it sees
      // stays a single scoped instance.
      DelegateFactory.setDelegate(cordialAnalyticsManagerProvider, IntegrationModule_Companion_CordialAnalyticsManagerFactory.create(cordialApiInstanceProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create()));
      this.radarAnalyticsManagerProvider = new DelegateFactory<>();
      this.radarIntegrationHelperProvider = DoubleCheck.provider(RadarIntegrationHelper_Factory.create(providesContextProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), AnalyticsModule_Companion_ProvidesAnalyticsHelperFactory.create(), UserModule_Companion_ProvidesUserRepositoryFactory.create(), radarAnalyticsManagerProvider, LoggingModule_Companion_ProvidesLogHelperFactory.create()));
      this.radarApiInstanceProvider = IntegrationModule_Companion_RadarApiInstanceFactory.create(radarIntegrationHelperProvider);
      // Closes the Radar cycle. As with Cordial, the analytics manager is unscoped and is
      // recreated on every get(); only the integration helper is cached.
      DelegateFactory.setDelegate(radarAnalyticsManagerProvider, IntegrationModule_Companion_RadarAnalyticsManagerFactory.create((Provider) radarApiInstanceProvider, PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), AnalyticsModule_Companion_ProvidesAnalyticsHelperFactory.create(), UserModule_Companion_ProvidesUserRepositoryFactory.create()));
      this.heapAnalyticsManagerProvider = new DelegateFactory<>();
      this.heapIntegrationHelperProvider = DoubleCheck.provider(HeapIntegrationHelper_Factory.create(IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create(), heapAnalyticsManagerProvider, LoggingModule_Companion_ProvidesLogHelperFactory.create()));
      this.heapApiInstanceProvider = IntegrationModule_Companion_HeapApiInstanceFactory.create(heapIntegrationHelperProvider);
      // Closes the Heap cycle. Unlike Cordial and Radar, the analytics manager here is wrapped in
      // DoubleCheck, so the helper and every caller of getHeapAnalyticsManagerProvider share one
      // manager instance.
      DelegateFactory.setDelegate(heapAnalyticsManagerProvider, DoubleCheck.provider(IntegrationModule_Companion_HeapAnalyticsManagerFactory.create(providesContextProvider, heapApiInstanceProvider, PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create())));
      this.bloomreachIntegrationHelperProvider = DoubleCheck.provider(BloomreachIntegrationHelper_Factory.create(applicationProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.create()));
      this.dorsalinApiInstanceProvider = IntegrationModule_Companion_DorsalinApiInstanceFactory.create(bloomreachIntegrationHelperProvider);
      // Scoped, so one Bloomreach manager is shared; the Dorsalin instance comes from the scoped
      // helper.
      this.bloomreachAnalyticsManagerProvider = DoubleCheck.provider(IntegrationModule_Companion_BloomreachAnalyticsManagerFactory.create(dorsalinApiInstanceProvider, IntegrationModule_Companion_ProvidesIntegrationHelperFactory.create()));
    }

    @Override
    public IterableAnalyticsManager getIterableAnalyticsManager() {
      // Wrapping in DoubleCheck.lazy defers resolving the Iterable instance until the manager
      // first uses it, and caches it for this manager only; each call returns a new manager with
      // its own lazy.
      return new IterableAnalyticsManager(DoubleCheck.lazy(iterableApiInstanceProvider));
    }

    @Override
    public IterableIntegrationHelperInterface getIterableIntegrationHelper() {
      return iterableIntegrationHelperProvider.get();
    }

    @Override
    public IterableMarketingDeepLinkHandler getIterableMarketingDeepLinkHandler() {
      return new IterableMarketingDeepLinkHandler(IntegrationModule_Companion_ProvidesIntegrationHelperFactory.providesIntegrationHelper(), iterableIntegrationHelperProvider.get());
    }

    @Override
    public IterablePushNotificationHelperInterface getIterablePushNotificationHelper() {
      return iterablePushNotificationHelperProvider.get();
    }

    @Override
    public BranchAnalyticsManager getBranchAnalyticsManager() {
      // A new manager per call, whose Branch instance is resolved lazily; resolving it runs
      // through the delegate set in initialize, so this must not be called before construction
      // finishes.
      return new BranchAnalyticsManager(DoubleCheck.lazy(branchApiInstanceProvider), context());
    }

    @Override
    public BranchIntegrationHelperInterface getBranchIntegrationHelper() {
      return branchIntegrationHelperProvider.get();
    }

    @Override
    public BranchTidExtractionHandler getBranchTidExtractionHandler() {
      return new BranchTidExtractionHandler(context(), branchIntegrationHelperProvider.get());
    }

    @Override
    public KlaviyoIntegrationHelperInterface getKlaviyoIntegrationHelper() {
      return klaviyoIntegrationHelperProvider.get();
    }

    @Override
    public KlaviyoAnalyticsManager getKlaviyoAnalyticsManager() {
      // Each call builds a new Klaviyo analytics manager and a new Klaviyo service, while the
      // integration helper is the shared scoped one.
      return new KlaviyoAnalyticsManager(new BuildConfigUtil(), klaviyoIntegrationHelperProvider.get(), PersistenceModule_Companion_ProvidesPreferencesHelperFactory.providesPreferencesHelper(), UserModule_Companion_ProvidesUserRepositoryFactory.providesUserRepository(), klaviyoService());
    }

    @Override
    public OmetriaIntegrationHelperInterface getOmetriaIntegrationHelper() {
      return ometriaIntegrationHelperProvider.get();
    }

    @Override
    public BrazeAnalyticsManager getBrazeAnalyticsManager() {
      return brazeAnalyticsManagerProvider.get();
    }

    @Override
    public BrazeIntegrationHelperInterface getBrazeIntegrationHelper() {
      return brazeIntegrationHelperProvider.get();
    }

    @Override
    public CordialIntegrationHelperInterface getCordialIntegrationHelper() {
      return cordialIntegrationHelperProvider.get();
    }

    @Override
    public RadarIntegrationHelperInterface getRadarIntegrationHelper() {
      return radarIntegrationHelperProvider.get();
    }

    @Override
    public HeapIntegrationHelperInterface getHeapIntegrationHelper() {
      return heapIntegrationHelperProvider.get();
    }

    @Override
    public BloomreachIntegrationHelperInterface getBloomreachIntegrationHelper() {
      return bloomreachIntegrationHelperProvider.get();
    }

    /**
     * These getters hand out the provider, not an instance, so callers choose when to resolve.
     * Bloomreach and Heap providers are scoped and yield one instance; Cordial, Radar and Ometria
     * providers build a new manager on each get().
     */
    @Override
    public Provider<BloomreachAnalyticsManager> getBloomreachAnalyticsManagerProvider() {
      return bloomreachAnalyticsManagerProvider;
    }

    @Override
    public Provider<CordialAnalyticsManager> getCordialAnalyticsManagerProvider() {
      return cordialAnalyticsManagerProvider;
    }

    @Override
    public Provider<HeapAnalyticsManager> getHeapAnalyticsManagerProvider() {
      return heapAnalyticsManagerProvider;
    }

    @Override
    public Provider<OmetriaAnalyticsManager> getOmetriaAnalyticsManagerProvider() {
      return ometriaAnalyticsManagerProvider;
    }

    @Override
    public Provider<RadarAnalyticsManager> getRadarAnalyticsManagerProvider() {
      return radarAnalyticsManagerProvider;
    }

    @Override
    public NewCustomerAccountHelperInterface getNewCustomerAccountHelper() {
      // Not scoped: every call creates a new account helper.
      return newCustomerAccountHelper();
    }

    @Override
    public NostoSearchIntegration nostoSearch() {
      // The search integrations are rebuilt on every call from the current integration helper, so
      // nothing here is cached between calls.
      return IntegrationModule.Companion_2.providesNostoSearchIntegration(IntegrationModule_Companion_ProvidesIntegrationHelperFactory.providesIntegrationHelper());
    }

    @Override
    public IntegrationHelper integrationHelper() {
      return IntegrationModule_Companion_ProvidesIntegrationHelperFactory.providesIntegrationHelper();
    }

    @Override
    public BeyondSearchIntegration beyondSearch() {
      return IntegrationModule.Companion_2.providesBeyondSearchIntegration(IntegrationModule_Companion_ProvidesIntegrationHelperFactory.providesIntegrationHelper());
    }
  }
}
