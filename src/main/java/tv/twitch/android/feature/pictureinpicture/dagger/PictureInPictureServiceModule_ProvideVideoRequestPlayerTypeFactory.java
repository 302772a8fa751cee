/*
 * Wraps a picture-in-picture service module as a Factory for VideoRequestPlayerType. create stores
 * the module, and each get call goes through the static provider, which asks the module again, so
 * no value is cached here.
 */
package tv.twitch.android.feature.pictureinpicture.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class PictureInPictureServiceModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final PictureInPictureServiceModule module;

  private PictureInPictureServiceModule_ProvideVideoRequestPlayerTypeFactory(PictureInPictureServiceModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  public static PictureInPictureServiceModule_ProvideVideoRequestPlayerTypeFactory create(PictureInPictureServiceModule module) {
    return new PictureInPictureServiceModule_ProvideVideoRequestPlayerTypeFactory(module);
  }

  public static VideoRequestPlayerType provideVideoRequestPlayerType(PictureInPictureServiceModule module) {
    // checkNotNullFromProvides throws if the module returns null, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(module.provideVideoRequestPlayerType());
  }
}
