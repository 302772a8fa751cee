/*
 * Supplies an OnboardingPreferences object by passing a Context to
 * SharedPreferencesModule.provideOnboardingPreferences. Unlike the sibling factories, it returns
 * that typed object instead of a raw SharedPreferences. The Context is resolved on each get, and a
 * null result throws.
 */
package tv.twitch.android.app.core.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.shared.onboarding.OnboardingPreferences;

public final class SharedPreferencesModule_ProvideOnboardingPreferencesFactory implements Factory<OnboardingPreferences> {
  @Override
  public OnboardingPreferences get() {
    return provideOnboardingPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideOnboardingPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideOnboardingPreferencesFactory(module, contextProvider);
  }

  /**
   * The return type is OnboardingPreferences, so consumers bind to this type rather than to a
   * SharedPreferences binding.
   */
  public static OnboardingPreferences provideOnboardingPreferences(SharedPreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingPreferences(context));
  }

  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  private SharedPreferencesModule_ProvideOnboardingPreferencesFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
