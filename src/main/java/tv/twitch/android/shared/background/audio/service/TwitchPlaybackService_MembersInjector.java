/*
 * Fills five dependency fields on an existing TwitchPlaybackService rather than constructing it.
 * The constructor keeps one Provider per dependency. injectMembers asks each Provider for a value
 * and passes it to a static setter that writes the matching field. The setters are public and
 * static, so a single field can also be filled without the Provider set.
 */
package tv.twitch.android.shared.background.audio.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.AndroidVersion;
import tv.twitch.android.core.crashreporter.CrashReporterUtil;
import tv.twitch.android.shared.background.audio.BackgroundAudioPlayerHolder;
import tv.twitch.android.shared.background.audio.media.MediaNotificationPresenter;
import tv.twitch.android.shared.background.audio.media.adapter.BackgroundPlaybackStateAdapterFactory;

public final class TwitchPlaybackService_MembersInjector implements MembersInjector<TwitchPlaybackService> {
  /**
   * Each Provider is held rather than a value, so a fresh get() happens on every injectMembers
   * call.
   */
  private final Provider<BackgroundAudioPlayerHolder> backgroundAudioPlayerHolderProvider;

  private final Provider<MediaNotificationPresenter> mediaNotificationPresenterProvider;

  private final Provider<CrashReporterUtil> crashReporterUtilProvider;

  private final Provider<BackgroundPlaybackStateAdapterFactory> backgroundPlaybackStateAdapterFactoryProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  /**
   * Stores the five Providers in the same order as the fields. Nothing is fetched until
   * injectMembers runs.
   */
  public TwitchPlaybackService_MembersInjector(
      Provider<BackgroundAudioPlayerHolder> backgroundAudioPlayerHolderProvider,
      Provider<MediaNotificationPresenter> mediaNotificationPresenterProvider,
      Provider<CrashReporterUtil> crashReporterUtilProvider,
      Provider<BackgroundPlaybackStateAdapterFactory> backgroundPlaybackStateAdapterFactoryProvider,
      Provider<AndroidVersion> androidVersionProvider) {
    this.backgroundAudioPlayerHolderProvider = backgroundAudioPlayerHolderProvider;
    this.mediaNotificationPresenterProvider = mediaNotificationPresenterProvider;
    this.crashReporterUtilProvider = crashReporterUtilProvider;
    this.backgroundPlaybackStateAdapterFactoryProvider = backgroundPlaybackStateAdapterFactoryProvider;
    this.androidVersionProvider = androidVersionProvider;
  }

  /**
   * Calls get() once per Provider on each run. Whether two services receive the same object
   * depends on the Provider, not on this class. The fields must be filled before the service code
   * reads them.
   */
  @Override
  public void injectMembers(TwitchPlaybackService instance) {
    // Fields are set in a fixed order: player holder, notification presenter, crash reporter,
    // state adapter factory, then Android version. If a get() throws, the fields after it stay
    // unset.
    injectBackgroundAudioPlayerHolder(instance, backgroundAudioPlayerHolderProvider.get());
    injectMediaNotificationPresenter(instance, mediaNotificationPresenterProvider.get());
    injectCrashReporterUtil(instance, crashReporterUtilProvider.get());
    injectBackgroundPlaybackStateAdapterFactory(instance, backgroundPlaybackStateAdapterFactoryProvider.get());
    injectAndroidVersion(instance, androidVersionProvider.get());
  }
  /**
   * Writes the field directly, so it must be visible from this package and not private.
   */
  public static void injectBackgroundAudioPlayerHolder(TwitchPlaybackService instance,
      BackgroundAudioPlayerHolder backgroundAudioPlayerHolder) {
    instance.backgroundAudioPlayerHolder = backgroundAudioPlayerHolder;
  }

  /**
   * Plain field assignment with no check, so a null argument is stored as null.
   */
  public static void injectMediaNotificationPresenter(TwitchPlaybackService instance,
      MediaNotificationPresenter mediaNotificationPresenter) {
    instance.mediaNotificationPresenter = mediaNotificationPresenter;
  }

  /**
   * Sets only crashReporterUtil and leaves the other four fields as they were.
   */
  public static void injectCrashReporterUtil(TwitchPlaybackService instance,
      CrashReporterUtil crashReporterUtil) {
    instance.crashReporterUtil = crashReporterUtil;
  }

  /**
   * Assigns the factory itself, not an adapter built from it.
   */
  public static void injectBackgroundPlaybackStateAdapterFactory(
    TwitchPlaybackService instance,
      BackgroundPlaybackStateAdapterFactory backgroundPlaybackStateAdapterFactory) {
    instance.backgroundPlaybackStateAdapterFactory = backgroundPlaybackStateAdapterFactory;
  }

  /**
   * Like the other setters, overwrites any value already in the field.
   */
  public static void injectAndroidVersion(TwitchPlaybackService instance, AndroidVersion androidVersion) {
    instance.androidVersion = androidVersion;
  }
}
