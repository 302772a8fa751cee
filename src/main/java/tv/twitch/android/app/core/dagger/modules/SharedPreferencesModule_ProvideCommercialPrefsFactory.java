/*
 * Supplies the SharedPreferences from SharedPreferencesModule.provideCommercialPrefs, built from a
 * Context resolved on each get. A null return from the module turns into a NullPointerException
 * here.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideCommercialPrefsFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return provideCommercialPrefs(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideCommercialPrefsFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideCommercialPrefsFactory(module, contextProvider);
  }

  /**
   * Several factories in this package return a plain SharedPreferences, so the binding this one
   * serves is told apart by the module method it calls, not by its return type.
   */
  public static SharedPreferences provideCommercialPrefs(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommercialPrefs(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideCommercialPrefsFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
