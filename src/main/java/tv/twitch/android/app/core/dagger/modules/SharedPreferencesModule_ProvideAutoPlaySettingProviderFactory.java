/*
 * Supplies an AutoPlaySettingProvider by resolving an AppSettingsManager and passing it to
 * SharedPreferencesModule.provideAutoPlaySettingProvider, with a null result rejected. The manager
 * comes from whichever provider create received, and it is requested at get time rather than when
 * the factory is built.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.shared.preferences.AppSettingsManager;
import tv.twitch.android.shared.preferences.AutoPlaySettingProvider;

public final class SharedPreferencesModule_ProvideAutoPlaySettingProviderFactory implements Factory<AutoPlaySettingProvider> {
  @Override
  public AutoPlaySettingProvider get() {
    // The manager is resolved before the module method runs, so if that provider throws,
    // provideAutoPlaySettingProvider is never called.
    return provideAutoPlaySettingProvider(module, appSettingsManagerProvider.get());
  }

  public static SharedPreferencesModule_ProvideAutoPlaySettingProviderFactory create(
      SharedPreferencesModule module, Provider<AppSettingsManager> appSettingsManagerProvider) {
    return new SharedPreferencesModule_ProvideAutoPlaySettingProviderFactory(module, appSettingsManagerProvider);
  }

  public static AutoPlaySettingProvider provideAutoPlaySettingProvider(SharedPreferencesModule instance,
      AppSettingsManager appSettingsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutoPlaySettingProvider(appSettingsManager));
  }

  private final SharedPreferencesModule module;

  /**
   * Kept as a provider rather than a value so that building this factory does not force an
   * AppSettingsManager into existence.
   */
  private final Provider<AppSettingsManager> appSettingsManagerProvider;

  private SharedPreferencesModule_ProvideAutoPlaySettingProviderFactory(
      SharedPreferencesModule module, Provider<AppSettingsManager> appSettingsManagerProvider) {
    this.module = module;
    this.appSettingsManagerProvider = appSettingsManagerProvider;
  }
}
