/*
 * Dagger factory for a Boolean DataProvider about cast availability. get() obtains a
 * CastAvailabilityRepository from its provider and passes it, together with the held CastModule,
 * to the static method, which asks the module to build the provider and rejects a null result.
 */
package tv.twitch.android.shared.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;

public final class CastModule_ProvideCastAvailabilityProvider$shared_chromecast_releaseFactory implements Factory<DataProvider<Boolean>> {
  /**
   * The module instance whose provides method builds the value; the same instance serves every
   * get() call.
   */
  private final CastModule module;

  private final Provider<CastAvailabilityRepository> castAvailabilityRepositoryProvider;

  public CastModule_ProvideCastAvailabilityProvider$shared_chromecast_releaseFactory(
      CastModule module, Provider<CastAvailabilityRepository> castAvailabilityRepositoryProvider) {
    this.module = module;
    this.castAvailabilityRepositoryProvider = castAvailabilityRepositoryProvider;
  }

  @Override
  public DataProvider<Boolean> get() {
    // The repository is fetched anew from its provider on each get(), so scoping is left to that
    // provider.
    return provideCastAvailabilityProvider$shared_chromecast_release(module, castAvailabilityRepositoryProvider.get());
  }

  public static DataProvider<Boolean> provideCastAvailabilityProvider$shared_chromecast_release(
      CastModule instance, CastAvailabilityRepository castAvailabilityRepository) {
    // Throws if the module returns null, rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideCastAvailabilityProvider$shared_chromecast_release(castAvailabilityRepository));
  }
}
