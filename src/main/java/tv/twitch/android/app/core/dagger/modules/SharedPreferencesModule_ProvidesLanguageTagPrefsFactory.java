/*
 * Supplies the SharedPreferences from SharedPreferencesModule.providesLanguageTagPrefs, built from
 * a Context that is looked up on each get. A null result is rejected with a NullPointerException.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesLanguageTagPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return providesLanguageTagPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvidesLanguageTagPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvidesLanguageTagPrefsFactory(module, contextProvider);
  }

  /**
   * Static so a caller holding a module and a Context can get the same null-checked instance
   * without creating a factory.
   */
  public static SharedPreferences providesLanguageTagPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLanguageTagPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvidesLanguageTagPrefsFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
