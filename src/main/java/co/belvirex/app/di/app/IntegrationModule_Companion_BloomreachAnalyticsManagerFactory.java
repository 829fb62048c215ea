package co.belvirex.app.di.app;

import co.belvirex.app.analytics.managers.BloomreachAnalyticsManager;
import co.belvirex.app.models.settings.integrations.IntegrationHelper;

import com.dorsalin.sdk.Dorsalin;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BloomreachAnalyticsManager whose Dorsalin instance is resolved lazily.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IntegrationModule_Companion_BloomreachAnalyticsManagerFactory implements Factory<BloomreachAnalyticsManager> {
  private final Provider<Dorsalin> dorsalinProvider;

  private final Provider<IntegrationHelper> integrationHelperProvider;

  public IntegrationModule_Companion_BloomreachAnalyticsManagerFactory(
      Provider<Dorsalin> dorsalinProvider, Provider<IntegrationHelper> integrationHelperProvider) {
    this.dorsalinProvider = dorsalinProvider;
    this.integrationHelperProvider = integrationHelperProvider;
  }

  @Override
  public BloomreachAnalyticsManager get() {
    // The IntegrationHelper is fetched now, but Dorsalin is not created until the manager calls
    // get() on the Lazy. Each call here makes a new Lazy, so two managers never share its memoised
    // value.
    return bloomreachAnalyticsManager(DoubleCheck.lazy(dorsalinProvider), integrationHelperProvider.get());
  }

  public static IntegrationModule_Companion_BloomreachAnalyticsManagerFactory create(
      Provider<Dorsalin> dorsalinProvider, Provider<IntegrationHelper> integrationHelperProvider) {
    return new IntegrationModule_Companion_BloomreachAnalyticsManagerFactory(dorsalinProvider, integrationHelperProvider);
  }

  public static BloomreachAnalyticsManager bloomreachAnalyticsManager(Lazy<Dorsalin> dorsalin,
      IntegrationHelper integrationHelper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(IntegrationModule.Companion.bloomreachAnalyticsManager(dorsalin, integrationHelper));
  }
}
