package co.belvirex.app.di.app;

import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface;

import dagger.internal.Factory;

import io.heap.core.Heap;

import javax.inject.Provider;

/**
 * Supplies the Heap instance created from the Heap integration helper.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IntegrationModule_Companion_HeapApiInstanceFactory implements Factory<Heap> {
  private final Provider<HeapIntegrationHelperInterface> heapIntegrationHelperProvider;

  public IntegrationModule_Companion_HeapApiInstanceFactory(
      Provider<HeapIntegrationHelperInterface> heapIntegrationHelperProvider) {
    this.heapIntegrationHelperProvider = heapIntegrationHelperProvider;
  }

  @Override
  public Heap get() {
    // The helper and Heap are re-resolved on each get(). Nothing is cached here.
    return heapApiInstance(heapIntegrationHelperProvider.get());
  }

  public static IntegrationModule_Companion_HeapApiInstanceFactory create(
      Provider<HeapIntegrationHelperInterface> heapIntegrationHelperProvider) {
    return new IntegrationModule_Companion_HeapApiInstanceFactory(heapIntegrationHelperProvider);
  }

  public static Heap heapApiInstance(HeapIntegrationHelperInterface heapIntegrationHelper) {
    // A null result is passed through, because this path has no not-null check.
    return IntegrationModule.Companion.heapApiInstance(heapIntegrationHelper);
  }
}
