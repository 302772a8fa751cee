/*
 * Provides a VideoRequestPlayerType by calling the stored FollowingFragmentModule's
 * provideVideoRequestPlayerType each time get() runs, with no caching here.
 */
package tv.twitch.android.feature.followed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class FollowingFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final FollowingFragmentModule module;

  public FollowingFragmentModule_ProvideVideoRequestPlayerTypeFactory(FollowingFragmentModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  public static VideoRequestPlayerType provideVideoRequestPlayerType(FollowingFragmentModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so anything taking this value
    // never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
  }
}
