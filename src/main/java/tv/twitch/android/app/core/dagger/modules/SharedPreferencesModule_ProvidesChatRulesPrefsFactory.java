/*
 * Supplies the SharedPreferences returned by SharedPreferencesModule.providesChatRulesPrefs for a
 * Context. get resolves the Context, calls the module, and throws if the module returns null.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesChatRulesPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return providesChatRulesPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvidesChatRulesPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvidesChatRulesPrefsFactory(module, contextProvider);
  }

  /**
   * The method name keeps the module's "provides" prefix, so renaming either side means changing
   * both so that they match.
   */
  public static SharedPreferences providesChatRulesPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesChatRulesPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvidesChatRulesPrefsFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
