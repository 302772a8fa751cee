/*
 * Supplies the SharedPreferences that SharedPreferencesModule.provideCommerceNoticesPrefs returns
 * for a Context. The factory stores the module and a Context provider, and get resolves the
 * Context and null-checks the module's result.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideCommerceNoticesPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    // The Context is looked up at call time, so the factory can be created before a Context is
    // available, as long as get runs after that.
    return provideCommerceNoticesPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideCommerceNoticesPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideCommerceNoticesPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences provideCommerceNoticesPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommerceNoticesPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideCommerceNoticesPrefsFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
