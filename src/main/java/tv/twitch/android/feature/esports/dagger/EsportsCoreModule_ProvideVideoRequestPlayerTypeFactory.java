/*
 * Provides the VideoRequestPlayerType chosen by the core module, with get() delegating to the
 * static method so both paths share the same null check.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class EsportsCoreModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  /**
   * Kept from construction; every get() calls into this same module instance.
   */
  private final EsportsCoreModule module;

  public EsportsCoreModule_ProvideVideoRequestPlayerTypeFactory(EsportsCoreModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  public static VideoRequestPlayerType provideVideoRequestPlayerType(EsportsCoreModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVideoRequestPlayerType());
  }
}
