package tv.twitch.android.shared.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;

/**
 * Provides the cast state, as a DataProvider of Integer built by CastModule.
 */
public final class CastModule_ProvideCastStateProvider$shared_chromecast_releaseFactory implements Factory<DataProvider<Integer>> {
  public static DataProvider<Integer> provideCastStateProvider$shared_chromecast_release(
      CastModule instance, CastStateRepository castStateRepository) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCastStateProvider$shared_chromecast_release(castStateRepository));
  }
}
