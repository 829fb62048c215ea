package co.belvirex.app.di.app;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import co.belvirex.app.utils.analytics.AnalyticsInterface;
import co.belvirex.app.utils.helpers.PreferencesHelperInterface;
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelperInterface;
import co.belvirex.app.utils.iterable.IterableIntegrationHelperInterface;
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface;
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface;
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepositoryInterface;
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface;
import co.belvirex.app.utils.usecases.LogoutUseCase;
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface;
import co.belvirex.commondomain.interfaces.UserRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LogoutUseCase from twelve collaborators covering web state, preferences, repositories,
 * analytics and messaging integrations.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_Companion_ProvideLogoutUseCaseFactory implements Factory<LogoutUseCase> {
  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<WebStorage> webStorageProvider;

  private final Provider<PreferencesHelperInterface> preferencesHelperProvider;

  private final Provider<CartRepositoryInterface> cartRepositoryProvider;

  private final Provider<CheckoutRepositoryInterface> checkoutRepositoryProvider;

  private final Provider<WishlistRepositoryInterface> wishlistRepositoryProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<BelvirexUserRepositoryInterface> belvirexUserRepositoryProvider;

  private final Provider<AnalyticsInterface> analyticsHelperProvider;

  private final Provider<IterableIntegrationHelperInterface> iterableIntegrationHelperProvider;

  private final Provider<KlaviyoIntegrationHelperInterface> klaviyoIntegrationHelperProvider;

  private final Provider<SetCartItemsCountUseCaseInterface> setCartItemsCountUseCaseProvider;

  // Each parameter is stored in the field of the same name. The same order is repeated in get(),
  // create() and provideLogoutUseCase(), and the three must stay aligned.
  public UseCaseModule_Companion_ProvideLogoutUseCaseFactory(
      Provider<CookieManager> cookieManagerProvider, Provider<WebStorage> webStorageProvider,
      Provider<PreferencesHelperInterface> preferencesHelperProvider,
      Provider<CartRepositoryInterface> cartRepositoryProvider,
      Provider<CheckoutRepositoryInterface> checkoutRepositoryProvider,
      Provider<WishlistRepositoryInterface> wishlistRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<BelvirexUserRepositoryInterface> belvirexUserRepositoryProvider,
      Provider<AnalyticsInterface> analyticsHelperProvider,
      Provider<IterableIntegrationHelperInterface> iterableIntegrationHelperProvider,
      Provider<KlaviyoIntegrationHelperInterface> klaviyoIntegrationHelperProvider,
      Provider<SetCartItemsCountUseCaseInterface> setCartItemsCountUseCaseProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
    this.webStorageProvider = webStorageProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.belvirexUserRepositoryProvider = belvirexUserRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.iterableIntegrationHelperProvider = iterableIntegrationHelperProvider;
    this.klaviyoIntegrationHelperProvider = klaviyoIntegrationHelperProvider;
    this.setCartItemsCountUseCaseProvider = setCartItemsCountUseCaseProvider;
  }

  // All twelve dependencies are resolved eagerly on every call, in argument order. If any provider
  // throws, no use case is built and later providers are not queried. Nothing is cached, so each
  // get() produces a fresh resolution of the whole set.
  @Override
  public LogoutUseCase get() {
    // The positions here must match provideLogoutUseCase. Since every parameter has a distinct
    // type, a swap would not compile rather than silently mixing up repositories.
    return provideLogoutUseCase(cookieManagerProvider.get(), webStorageProvider.get(), preferencesHelperProvider.get(), cartRepositoryProvider.get(), checkoutRepositoryProvider.get(), wishlistRepositoryProvider.get(), userRepositoryProvider.get(), belvirexUserRepositoryProvider.get(), analyticsHelperProvider.get(), iterableIntegrationHelperProvider.get(), klaviyoIntegrationHelperProvider.get(), setCartItemsCountUseCaseProvider.get());
  }

  public static UseCaseModule_Companion_ProvideLogoutUseCaseFactory create(
      Provider<CookieManager> cookieManagerProvider, Provider<WebStorage> webStorageProvider,
      Provider<PreferencesHelperInterface> preferencesHelperProvider,
      Provider<CartRepositoryInterface> cartRepositoryProvider,
      Provider<CheckoutRepositoryInterface> checkoutRepositoryProvider,
      Provider<WishlistRepositoryInterface> wishlistRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<BelvirexUserRepositoryInterface> belvirexUserRepositoryProvider,
      Provider<AnalyticsInterface> analyticsHelperProvider,
      Provider<IterableIntegrationHelperInterface> iterableIntegrationHelperProvider,
      Provider<KlaviyoIntegrationHelperInterface> klaviyoIntegrationHelperProvider,
      Provider<SetCartItemsCountUseCaseInterface> setCartItemsCountUseCaseProvider) {
    return new UseCaseModule_Companion_ProvideLogoutUseCaseFactory(cookieManagerProvider, webStorageProvider, preferencesHelperProvider, cartRepositoryProvider, checkoutRepositoryProvider, wishlistRepositoryProvider, userRepositoryProvider, belvirexUserRepositoryProvider, analyticsHelperProvider, iterableIntegrationHelperProvider, klaviyoIntegrationHelperProvider, setCartItemsCountUseCaseProvider);
  }

  // This can be called directly with ready instances, bypassing providers. It still applies the
  // not-null check below.
  public static LogoutUseCase provideLogoutUseCase(CookieManager cookieManager,
      WebStorage webStorage, PreferencesHelperInterface preferencesHelper,
      CartRepositoryInterface cartRepository, CheckoutRepositoryInterface checkoutRepository,
      WishlistRepositoryInterface wishlistRepository, UserRepositoryInterface userRepository,
      BelvirexUserRepositoryInterface belvirexUserRepository, AnalyticsInterface analyticsHelper,
      IterableIntegrationHelperInterface iterableIntegrationHelper,
      KlaviyoIntegrationHelperInterface klaviyoIntegrationHelper,
      SetCartItemsCountUseCaseInterface setCartItemsCountUseCase) {
    // Throws NullPointerException if the module returns null, so a null LogoutUseCase never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.Companion.provideLogoutUseCase(cookieManager, webStorage, preferencesHelper, cartRepository, checkoutRepository, wishlistRepository, userRepository, belvirexUserRepository, analyticsHelper, iterableIntegrationHelper, klaviyoIntegrationHelper, setCartItemsCountUseCase));
  }
}
