/*
 * Supplies an AppSettingsManager by calling SharedPreferencesModule.provideAppSettingsManager,
 * which takes no arguments, and throwing a NullPointerException if the result is null. The factory
 * holds only the module, so no other dependency has to be ready before get.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.preferences.AppSettingsManager;

public final class SharedPreferencesModule_ProvideAppSettingsManagerFactory implements Factory<AppSettingsManager> {
  @Override
  public AppSettingsManager get() {
    // Each call asks the module again, and this class keeps no instance between calls.
    return provideAppSettingsManager(module);
  }

  public static SharedPreferencesModule_ProvideAppSettingsManagerFactory create(
      SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvideAppSettingsManagerFactory(module);
  }

  public static AppSettingsManager provideAppSettingsManager(SharedPreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettingsManager());
  }

  private final SharedPreferencesModule module;

  private SharedPreferencesModule_ProvideAppSettingsManagerFactory(
      SharedPreferencesModule module) {
    this.module = module;
  }
}
