/*
 * Supplies the BackPressManager binding: get() takes an ActivityBackPressManager from the injected
 * provider and passes it through the module's provideBackPressManager, and the static
 * provideBackPressManager lets callers reach the same path without a factory object. Either way a
 * null from the module ends in a NullPointerException with the @Provides message rather than a
 * null injection.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.activities.backpress.ActivityBackPressManager;
import tv.twitch.android.core.activities.backpress.BackPressManager;

public final class ActivityModule_ProvideBackPressManagerFactory implements Factory<BackPressManager> {
  private final ActivityModule module;

  private final Provider<ActivityBackPressManager> backPressManagerActivityImplProvider;

  public ActivityModule_ProvideBackPressManagerFactory(
      ActivityModule module, Provider<ActivityBackPressManager> backPressManagerActivityImplProvider) {
    this.module = module;
    this.backPressManagerActivityImplProvider = backPressManagerActivityImplProvider;
  }

  @Override
  public BackPressManager get() {
    return provideBackPressManager(module, backPressManagerActivityImplProvider.get());
  }

  public static BackPressManager provideBackPressManager(
      ActivityModule instance, ActivityBackPressManager backPressManagerActivityImpl) {
    return Preconditions.checkNotNull(
        instance.provideBackPressManager(backPressManagerActivityImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
