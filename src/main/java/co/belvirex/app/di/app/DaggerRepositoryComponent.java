package co.belvirex.app.di.app;

import android.app.Application;
import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.LifecycleOwner;

import co.belvirex.app.BelvirexBaseApplication_Factory;
import co.belvirex.app.utils.helpers.BuildConfigUtil_Factory;
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface;
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface;
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository;
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface;
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository_Factory;
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository;
import co.belvirex.app.utils.repositories.metafield.MetafieldRepositoryInterface;
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface;
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepositoryInterface;
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface;
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface;
import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface;
import co.belvirex.commonservices.datasources.pages.PagesDataSource;
import co.belvirex.commonservices.datasources.pages.PagesDataSource_Factory;
import co.belvirex.commonservices.repositories.pages.PagesRepository;
import co.belvirex.commonservices.repositories.pages.PagesRepository_Factory;
import co.belvirex.commonservicesapi.repositories.PagesRepositoryInterface;
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerRepositoryComponent {
  private DaggerRepositoryComponent() {
  }

  // Entry point for building the component; the returned builder must be given an Application
  // before build() is called.
  public static RepositoryComponent.Builder builder() {
    return new Builder();
  }

  // Collects the one required input. Calling build() more than once creates separate components
  // with separate cached repositories.
  private static final class Builder implements RepositoryComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Throws NullPointerException right away on null, so a bad argument fails here rather than
      // later inside build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public RepositoryComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new RepositoryComponentImpl(application);
    }
  }

  // Holds the provider graph for one component instance. Anything wrapped in DoubleCheck is cached
  // per instance of this class, not across components.
  private static final class RepositoryComponentImpl implements RepositoryComponent {
    private final RepositoryComponentImpl repositoryComponentImpl = this;

    private Provider<Application> applicationProvider;

    private Provider<Context> providesContextProvider;

    private Provider<DataStore<Preferences>> providesPendingDiscountsDataStoreProvider;

    private Provider<PendingDiscountsRepository> pendingDiscountsRepositoryProvider;

    private Provider<PagesDataSource> pagesDataSourceProvider;

    private Provider<LifecycleOwner> providesLifecycleOwnerProvider;

    private Provider<PagesRepository> pagesRepositoryProvider;

    private Provider<PagesRepositoryInterface> bindsPagesRepositoryProvider;

    private Provider<ThemesRepositoryInterface> providesThemesRepositoryProvider;

    /**
     * All providers are wired here, before any getter can run, so getters never see a null field.
     */
    private RepositoryComponentImpl(Application applicationParam) {

      initialize(applicationParam);

    }

    /**
     * Order matters. Each provider captures the ones assigned above it, so moving a line above its
     * dependency would capture null and fail on first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Application applicationParam) {
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.providesContextProvider = ApplicationContextModule_Companion_ProvidesContextFactory.create(applicationProvider);
      this.providesPendingDiscountsDataStoreProvider = DataStoreModule_Companion_ProvidesPendingDiscountsDataStoreFactory.create(providesContextProvider);
      // DoubleCheck makes the repository lazy and memoised. It is created on the first get() and
      // then reused, with thread-safe initialisation, so every caller shares one DataStore-backed
      // repository.
      this.pendingDiscountsRepositoryProvider = DoubleCheck.provider(PendingDiscountsRepository_Factory.create(providesPendingDiscountsDataStoreProvider));
      // This is not cached. A new PagesDataSource would be built each time pagesRepositoryProvider
      // is asked, but that only happens once because of the caching below.
      this.pagesDataSourceProvider = PagesDataSource_Factory.create(RepositoryModule_Companion_ProvidesAppSwitchRepositoryFactory.create(), PagesApiModule_Companion_ProvidesPagesServiceFactory.create());
      this.providesLifecycleOwnerProvider = BelvirexBaseApplicationModule_Companion_ProvidesLifecycleOwnerFactory.create(BelvirexBaseApplication_Factory.create());
      this.pagesRepositoryProvider = PagesRepository_Factory.create((Provider) pagesDataSourceProvider, LoggingModule_Companion_ProvidesLogHelperFactory.create(), RepositoryModule_Companion_ProvidesAppConfigRepositoryFactory.create(), providesLifecycleOwnerProvider);
      // Caching wraps the concrete PagesRepository provider, so the interface binding and the
      // single cached instance are the same object for this component.
      this.bindsPagesRepositoryProvider = DoubleCheck.provider((Provider) pagesRepositoryProvider);
      // This is cached like the pending-discounts repository. The repository factory is invoked at
      // most once per component.
      this.providesThemesRepositoryProvider = DoubleCheck.provider(RepositoryModule_Companion_ProvidesThemesRepositoryFactory.create(BuildConfigUtil_Factory.create()));
    }

    /**
     * Getters without a stored provider call the module method on every request and add no caching
     * of their own. Whether the same object comes back depends on that method.
     */
    @Override
    public MetafieldRepositoryInterface getMetafieldRepository() {
      return RepositoryModule_Companion_ProvidesMetafieldRepositoryFactory.providesMetafieldRepository();
    }

    @Override
    public AppSwitchRepositoryInterface getAppSwitchRepository() {
      return RepositoryModule_Companion_ProvidesAppSwitchRepositoryFactory.providesAppSwitchRepository();
    }

    @Override
    public PendingDiscountsRepositoryInterface getPendingDiscountsRepository() {
      return pendingDiscountsRepositoryProvider.get();
    }

    @Override
    public PagesRepositoryInterface getPagesRepository() {
      return bindsPagesRepositoryProvider.get();
    }

    @Override
    public CartRepositoryInterface getCartRepository() {
      return RepositoryModule_Companion_ProvidesCartRepositoryFactory.providesCartRepository();
    }

    @Override
    public WishlistRepositoryInterface getWishlistRepository() {
      return RepositoryModule_Companion_ProvidesWishListRepositoryFactory.providesWishListRepository();
    }

    @Override
    public AppConfigRepositoryInterface getAppConfigRepository() {
      return RepositoryModule_Companion_ProvidesAppConfigRepositoryFactory.providesAppConfigRepository();
    }

    @Override
    public SubscriptionProductsRepositoryInterface getSubscriptionProductsRepository() {
      return RepositoryModule_Companion_ProvidesSubscriptionProductsRepositoryFactory.providesSubscriptionProductsRepository();
    }

    @Override
    public CheckoutRepositoryInterface getCheckoutRepository() {
      return RepositoryModule_Companion_ProvidesCheckoutRepositoryFactory.providesCheckoutRepository();
    }

    @Override
    public ThemesRepositoryInterface getThemesRepository() {
      return providesThemesRepositoryProvider.get();
    }

    @Override
    public MultiCurrencyRepositoryInterface getMultiCurrencyRepository() {
      return RepositoryModule_Companion_ProvidesMultiCurrencyRepositoryFactory.providesMultiCurrencyRepository();
    }

    @Override
    public GiftEngineRepository getGiftEngineRepository() {
      return RepositoryModule_Companion_ProvidesGiftEngineRepositoryFactory.providesGiftEngineRepository();
    }
  }
}
