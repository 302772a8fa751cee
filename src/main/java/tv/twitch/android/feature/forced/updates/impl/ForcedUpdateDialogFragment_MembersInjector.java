/*
 * Injects a ForcedUpdateDialogFragment in two steps. Its inherited picture-in-picture settings
 * field is set through TwitchMvpFragment_MembersInjector's static setter, and then its own
 * presenter field is set here.
 */
package tv.twitch.android.feature.forced.updates.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;

public final class ForcedUpdateDialogFragment_MembersInjector implements MembersInjector<ForcedUpdateDialogFragment> {
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<ForcedUpdateDialogPresenter> presenterProvider;

  public ForcedUpdateDialogFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<ForcedUpdateDialogPresenter> presenterProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ForcedUpdateDialogFragment instance) {
    // Reuses the superclass injector's setter instead of assigning the field itself, and sets the
    // inherited dependency before the presenter.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ForcedUpdateDialogFragment instance,
      ForcedUpdateDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
