/*
 * Adapts BrowseArgumentsModule's player-type provider method into a Dagger Factory of
 * VideoRequestPlayerType.
 */
package tv.twitch.android.feature.browse.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class BrowseArgumentsModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  /**
   * Delegates to the given module and throws through checkNotNullFromProvides if it returns null,
   * so a missing player type fails immediately.
   */
  public static VideoRequestPlayerType provideVideoRequestPlayerType(BrowseArgumentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
  }
}
