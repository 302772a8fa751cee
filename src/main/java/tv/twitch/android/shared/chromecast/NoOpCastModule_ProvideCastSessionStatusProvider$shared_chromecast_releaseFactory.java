/*
 * Dagger factory for a CastSessionStatus DataProvider taken from NoOpCastModule. get() passes the
 * held module to the static method, which needs no other dependency and rejects a null result.
 */
package tv.twitch.android.shared.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;

public final class NoOpCastModule_ProvideCastSessionStatusProvider$shared_chromecast_releaseFactory implements Factory<DataProvider<CastSessionStatus>> {
  /**
   * The only input; this provides method takes no arguments.
   */
  private final NoOpCastModule module;

  public NoOpCastModule_ProvideCastSessionStatusProvider$shared_chromecast_releaseFactory(
      NoOpCastModule module) {
    this.module = module;
  }

  @Override
  public DataProvider<CastSessionStatus> get() {
    return provideCastSessionStatusProvider$shared_chromecast_release(module);
  }

  public static DataProvider<CastSessionStatus> provideCastSessionStatusProvider$shared_chromecast_release(
      NoOpCastModule instance) {
    // Throws if the module returns null, so consumers never receive a null provider.
    return Preconditions.checkNotNullFromProvides(instance.provideCastSessionStatusProvider$shared_chromecast_release());
  }
}
