/*
 * Supplies the SharedPreferences returned by SharedPreferencesModule.provideBitsPrefs for a
 * Context. get resolves the Context from its provider on each call and throws a
 * NullPointerException if the module returns null.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideBitsPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return provideBitsPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideBitsPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideBitsPrefsFactory(module, contextProvider);
  }

  /**
   * This is the single path to the module method, so the null check applies to both get and direct
   * static callers.
   */
  public static SharedPreferences provideBitsPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBitsPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideBitsPrefsFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
