/*
 * Supplies the SharedPreferences that SharedPreferencesModule.provideDebugPrefs returns for a
 * Context, throwing if the module yields null. Construction only stores the module and the Context
 * provider.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideDebugPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return provideDebugPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideDebugPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideDebugPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences provideDebugPrefs(SharedPreferencesModule instance,
      Context context) {
    // The module method and the null check run on every call, and nothing is cached between calls
    // in this class.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideDebugPrefsFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
