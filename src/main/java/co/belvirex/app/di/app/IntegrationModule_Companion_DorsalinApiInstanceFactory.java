package co.belvirex.app.di.app;

import co.belvirex.app.utils.helpers.bloomreach.BloomreachIntegrationHelperInterface;

import com.dorsalin.sdk.Dorsalin;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the Dorsalin instance built from the Bloomreach integration helper.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IntegrationModule_Companion_DorsalinApiInstanceFactory implements Factory<Dorsalin> {
  private final Provider<BloomreachIntegrationHelperInterface> bloomreachIntegrationHelperProvider;

  public IntegrationModule_Companion_DorsalinApiInstanceFactory(
      Provider<BloomreachIntegrationHelperInterface> bloomreachIntegrationHelperProvider) {
    this.bloomreachIntegrationHelperProvider = bloomreachIntegrationHelperProvider;
  }

  @Override
  public Dorsalin get() {
    // There is no caching. Every get() resolves the helper and calls the module method again.
    return dorsalinApiInstance(bloomreachIntegrationHelperProvider.get());
  }

  public static IntegrationModule_Companion_DorsalinApiInstanceFactory create(
      Provider<BloomreachIntegrationHelperInterface> bloomreachIntegrationHelperProvider) {
    return new IntegrationModule_Companion_DorsalinApiInstanceFactory(bloomreachIntegrationHelperProvider);
  }

  public static Dorsalin dorsalinApiInstance(
      BloomreachIntegrationHelperInterface bloomreachIntegrationHelper) {
    // There is no null check here, unlike the manager factories, so a null from the module reaches
    // the caller unchanged.
    return IntegrationModule.Companion.dorsalinApiInstance(bloomreachIntegrationHelper);
  }
}
