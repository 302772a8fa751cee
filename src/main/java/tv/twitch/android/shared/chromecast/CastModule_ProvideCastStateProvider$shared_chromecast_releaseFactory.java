/*
 * Dagger factory for an Integer DataProvider of cast state. get() pulls a CastStateRepository from
 * its provider and hands it, with the held CastModule, to the static method, which delegates to
 * the module and rejects a null result.
 */
package tv.twitch.android.shared.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;

public final class CastModule_ProvideCastStateProvider$shared_chromecast_releaseFactory implements Factory<DataProvider<Integer>> {
  private final CastModule module;

  /**
   * Queried on every get(); this factory caches nothing.
   */
  private final Provider<CastStateRepository> castStateRepositoryProvider;

  public CastModule_ProvideCastStateProvider$shared_chromecast_releaseFactory(
      CastModule module, Provider<CastStateRepository> castStateRepositoryProvider) {
    this.module = module;
    this.castStateRepositoryProvider = castStateRepositoryProvider;
  }

  @Override
  public DataProvider<Integer> get() {
    return provideCastStateProvider$shared_chromecast_release(module, castStateRepositoryProvider.get());
  }

  public static DataProvider<Integer> provideCastStateProvider$shared_chromecast_release(
      CastModule instance, CastStateRepository castStateRepository) {
    // checkNotNullFromProvides turns a null from the module into an exception at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideCastStateProvider$shared_chromecast_release(castStateRepository));
  }
}
