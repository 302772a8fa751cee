/*
 * Exposes an AudioDeviceManager as the IAudioDeviceManager interface through the module's
 * provideAudioDeviceManager, letting dependents ask for the interface; the static call throws a
 * NullPointerException when the module returns null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.provider.background.audio.IAudioDeviceManager;
import tv.twitch.android.shared.background.audio.AudioDeviceManager;

public final class AppModule_ProvideAudioDeviceManagerFactory implements Factory<IAudioDeviceManager> {
  public static IAudioDeviceManager provideAudioDeviceManager(AppModule instance,
      AudioDeviceManager audioDeviceManager) {
    return Preconditions.checkNotNull(instance.provideAudioDeviceManager(audioDeviceManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
