/*
 * Returns the VideoRequestPlayerType chosen by StoryClipPlayerModule. If the module returns null,
 * checkNotNullFromProvides throws a NullPointerException instead of passing the null on.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class StoryClipPlayerModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  public static VideoRequestPlayerType provideVideoRequestPlayerType(
      StoryClipPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
  }
}
