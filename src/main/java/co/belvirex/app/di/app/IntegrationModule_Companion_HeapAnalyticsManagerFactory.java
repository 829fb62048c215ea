package co.belvirex.app.di.app;

import android.content.Context;

import co.belvirex.app.utils.analytics.HeapAnalyticsManager;
import co.belvirex.app.utils.helpers.PreferencesHelperInterface;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.heap.core.Heap;

import javax.inject.Provider;

/**
 * Builds a HeapAnalyticsManager with a context, a lazily resolved Heap and the preferences helper.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IntegrationModule_Companion_HeapAnalyticsManagerFactory implements Factory<HeapAnalyticsManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Heap> heapProvider;

  private final Provider<PreferencesHelperInterface> preferencesHelperProvider;

  public IntegrationModule_Companion_HeapAnalyticsManagerFactory(
      Provider<Context> applicationContextProvider, Provider<Heap> heapProvider,
      Provider<PreferencesHelperInterface> preferencesHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.heapProvider = heapProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public HeapAnalyticsManager get() {
    // Arguments are resolved left to right. Context and preferences are fetched immediately, while
    // Heap is deferred until the manager first calls get() on its Lazy, which then memoises the
    // result for that manager only.
    return heapAnalyticsManager(applicationContextProvider.get(), DoubleCheck.lazy(heapProvider), preferencesHelperProvider.get());
  }

  public static IntegrationModule_Companion_HeapAnalyticsManagerFactory create(
      Provider<Context> applicationContextProvider, Provider<Heap> heapProvider,
      Provider<PreferencesHelperInterface> preferencesHelperProvider) {
    return new IntegrationModule_Companion_HeapAnalyticsManagerFactory(applicationContextProvider, heapProvider, preferencesHelperProvider);
  }

  public static HeapAnalyticsManager heapAnalyticsManager(Context applicationContext, Lazy<Heap> heap,
      PreferencesHelperInterface preferencesHelper) {
    // Throws NullPointerException if the module returns null. Callers never receive a null
    // manager.
    return Preconditions.checkNotNullFromProvides(IntegrationModule.Companion.heapAnalyticsManager(applicationContext, heap, preferencesHelper));
  }
}
