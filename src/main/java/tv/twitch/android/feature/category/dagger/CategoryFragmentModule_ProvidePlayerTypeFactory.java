/*
 * Adapts CategoryFragmentModule's player-type provider method into a Dagger Factory of
 * VideoRequestPlayerType, holding one module and asking it on every request.
 */
package tv.twitch.android.feature.category.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class CategoryFragmentModule_ProvidePlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final CategoryFragmentModule module;

  public CategoryFragmentModule_ProvidePlayerTypeFactory(CategoryFragmentModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static providePlayerType with the stored module, so a get() call and a direct
   * static call behave identically.
   */
  @Override
  public VideoRequestPlayerType get() {
    return providePlayerType(module);
  }
  /**
   * Throws through checkNotNullFromProvides when the module returns null, so injected code never
   * receives a null player type.
   */
  public static VideoRequestPlayerType providePlayerType(CategoryFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayerType());
  }
}
