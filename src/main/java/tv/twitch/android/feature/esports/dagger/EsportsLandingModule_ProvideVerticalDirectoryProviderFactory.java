/*
 * Exposes the EsportsLandingVerticalProvider under the IVerticalDirectoryProvider interface: get()
 * resolves the landing provider from its Provider, passes it to the module, and returns the
 * module's result after a non-null check.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.feature.esports.api.vertical.EsportsLandingVerticalProvider;
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider;

public final class EsportsLandingModule_ProvideVerticalDirectoryProviderFactory implements Factory<IVerticalDirectoryProvider> {
  private final EsportsLandingModule module;

  /**
   * Source of the landing vertical provider; it is asked for an instance on each get(), not at
   * construction.
   */
  private final Provider<EsportsLandingVerticalProvider> providerProvider;

  public EsportsLandingModule_ProvideVerticalDirectoryProviderFactory(
      EsportsLandingModule module, Provider<EsportsLandingVerticalProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public IVerticalDirectoryProvider get() {
    return provideVerticalDirectoryProvider(module, providerProvider.get());
  }

  public static IVerticalDirectoryProvider provideVerticalDirectoryProvider(
      EsportsLandingModule module, EsportsLandingVerticalProvider provider) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideVerticalDirectoryProvider(provider));
  }
}
