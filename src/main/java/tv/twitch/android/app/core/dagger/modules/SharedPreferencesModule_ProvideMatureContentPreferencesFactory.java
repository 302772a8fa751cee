/*
 * Supplies the SharedPreferences from SharedPreferencesModule.provideMatureContentPreferences for
 * a Context, resolving the Context when get runs. A null result from the module is turned into a
 * NullPointerException instead of being returned.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideMatureContentPreferencesFactory implements Factory<SharedPreferences> {
  @Override
  public SharedPreferences get() {
    return provideMatureContentPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideMatureContentPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideMatureContentPreferencesFactory(module, contextProvider);
  }

  /**
   * get passes the module and the freshly resolved Context here, so direct callers and factory
   * callers go through the same null check.
   */
  public static SharedPreferences provideMatureContentPreferences(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMatureContentPreferences(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideMatureContentPreferencesFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
