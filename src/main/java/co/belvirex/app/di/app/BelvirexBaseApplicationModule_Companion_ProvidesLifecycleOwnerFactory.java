package co.belvirex.app.di.app;

import androidx.lifecycle.LifecycleOwner;

import co.belvirex.app.BelvirexBaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts the application object into the LifecycleOwner used by other bindings, such as the pages
 * repository.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BelvirexBaseApplicationModule_Companion_ProvidesLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final Provider<BelvirexBaseApplication> applicationProvider;

  public BelvirexBaseApplicationModule_Companion_ProvidesLifecycleOwnerFactory(
      Provider<BelvirexBaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The application provider is queried on every get(). Whether the owner is the same object
    // each time depends on that provider and the module.
    return providesLifecycleOwner(applicationProvider.get());
  }

  public static BelvirexBaseApplicationModule_Companion_ProvidesLifecycleOwnerFactory create(
      Provider<BelvirexBaseApplication> applicationProvider) {
    return new BelvirexBaseApplicationModule_Companion_ProvidesLifecycleOwnerFactory(applicationProvider);
  }

  public static LifecycleOwner providesLifecycleOwner(BelvirexBaseApplication application) {
    // Throws NullPointerException if the module returns null, so dependents can rely on a non-null
    // owner.
    return Preconditions.checkNotNullFromProvides(BelvirexBaseApplicationModule.Companion.providesLifecycleOwner(application));
  }
}
