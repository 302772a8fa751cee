/*
 * Wraps one BrowseVerticalFragmentModule instance so its player-type provider method can be served
 * through Dagger's Factory interface, either per instance via get() or directly via the static
 * method.
 */
package tv.twitch.android.feature.browse.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class BrowseVerticalFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  /**
   * The module every get() call delegates to, fixed at construction.
   */
  private final BrowseVerticalFragmentModule module;

  public BrowseVerticalFragmentModule_ProvideVideoRequestPlayerTypeFactory(
      BrowseVerticalFragmentModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on each call, so this factory keeps no value of its own and any reuse
   * depends entirely on the module.
   */
  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  /**
   * Throws through checkNotNullFromProvides when the module returns null, which keeps a null
   * player type from reaching injected code.
   */
  public static VideoRequestPlayerType provideVideoRequestPlayerType(
      BrowseVerticalFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
  }
}
