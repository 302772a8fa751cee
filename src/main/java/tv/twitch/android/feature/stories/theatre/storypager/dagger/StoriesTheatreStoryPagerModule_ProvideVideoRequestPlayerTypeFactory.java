/*
 * Supplies a VideoRequestPlayerType by calling the module's no-argument provider method on every
 * get(). A null result makes it throw instead of returning. The module is fixed at construction,
 * so every value comes from that one module instance.
 */
package tv.twitch.android.feature.stories.theatre.storypager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class StoriesTheatreStoryPagerModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final StoriesTheatreStoryPagerModule module;

  public StoriesTheatreStoryPagerModule_ProvideVideoRequestPlayerTypeFactory(
      StoriesTheatreStoryPagerModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    // get() keeps no cache and always goes through the static null-checked path.
    return provideVideoRequestPlayerType(module);
  }

  public static VideoRequestPlayerType provideVideoRequestPlayerType(
      StoriesTheatreStoryPagerModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVideoRequestPlayerType());
  }
}
