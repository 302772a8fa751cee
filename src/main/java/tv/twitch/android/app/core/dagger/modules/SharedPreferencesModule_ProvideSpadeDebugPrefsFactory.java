/*
 * Supplies the SharedPreferences from SharedPreferencesModule.provideSpadeDebugPrefs for a
 * Context, which is resolved at get time. A null value from the module raises a
 * NullPointerException here.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSpadeDebugPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return provideSpadeDebugPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideSpadeDebugPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideSpadeDebugPrefsFactory(module, contextProvider);
  }

  /**
   * This method keeps no state, so calling it twice calls the module method twice.
   */
  public static SharedPreferences provideSpadeDebugPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpadeDebugPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideSpadeDebugPrefsFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
