/*
 * Supplies the SharedPreferences that SharedPreferencesModule.providesVideoQualityPrefs returns
 * for a Context. The Context provider is read when get runs, and the module's result is
 * null-checked before it is handed out.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesVideoQualityPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return providesVideoQualityPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvidesVideoQualityPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvidesVideoQualityPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences providesVideoQualityPrefs(SharedPreferencesModule instance,
      Context context) {
    // If the module returns null, the NullPointerException is raised here and callers never see a
    // null SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoQualityPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvidesVideoQualityPrefsFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
