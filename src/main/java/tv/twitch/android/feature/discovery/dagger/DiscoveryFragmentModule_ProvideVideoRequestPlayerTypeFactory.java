/*
 * Supplies a VideoRequestPlayerType by asking DiscoveryFragmentModule for it each time get() runs,
 * with no caching here.
 */
package tv.twitch.android.feature.discovery.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class DiscoveryFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final DiscoveryFragmentModule module;

  public DiscoveryFragmentModule_ProvideVideoRequestPlayerTypeFactory(
      DiscoveryFragmentModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  public static VideoRequestPlayerType provideVideoRequestPlayerType(
      DiscoveryFragmentModule module) {
    // Throws if the module method returns null, so callers never receive a null player type.
    return Preconditions.checkNotNullFromProvides(module.provideVideoRequestPlayerType());
  }
}
