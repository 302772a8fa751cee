/*
 * Exposes a PictureInPictureSettings as the IPictureInPictureSettings interface by passing it to
 * the module's providePictureInPictureSettings; a null from the module throws a
 * NullPointerException instead of being injected.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.shared.pip.PictureInPictureSettings;

public final class AppModule_ProvidePictureInPictureSettingsFactory implements Factory<IPictureInPictureSettings> {
  public static IPictureInPictureSettings providePictureInPictureSettings(AppModule instance,
      PictureInPictureSettings pipSettings) {
    return Preconditions.checkNotNull(instance.providePictureInPictureSettings(pipSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
