package tv.twitch.android.shared.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;

/**
 * Provides whether casting is available, as a DataProvider of Boolean built by CastModule.
 */
public final class CastModule_ProvideCastAvailabilityProvider$shared_chromecast_releaseFactory implements Factory<DataProvider<Boolean>> {
  public static DataProvider<Boolean> provideCastAvailabilityProvider$shared_chromecast_release(
      CastModule instance, CastAvailabilityRepository castAvailabilityRepository) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCastAvailabilityProvider$shared_chromecast_release(castAvailabilityRepository));
  }
}
