/*
 * Dagger members injector that fills the picture-in-picture settings field of TwitchMvpFragment.
 * create wraps a provider; each injectMembers call takes one value from that provider and assigns
 * it through the static helper, which can also be called directly with any instance and value.
 */
package tv.twitch.android.core.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwitchMvpFragment_MembersInjector implements MembersInjector<TwitchMvpFragment> {
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  public TwitchMvpFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
  }

  public static MembersInjector<TwitchMvpFragment> create(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider) {
    return new TwitchMvpFragment_MembersInjector(mPictureInPictureSettingsProvider);
  }

  @Override
  public void injectMembers(TwitchMvpFragment instance) {
    injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
  }

  public static void injectMPictureInPictureSettings(
      TwitchMvpFragment instance, IPictureInPictureSettings mPictureInPictureSettings) {
    instance.mPictureInPictureSettings = mPictureInPictureSettings;
  }
}
