/*
 * Gives a WhisperSettingsDialogFragment its WhisperSettingsDialogPresenter through Dagger.
 * injectMembers fetches a presenter from the stored Provider on every call and passes it to the
 * static injectPresenter, which does nothing but assign the fragment's presenter field.
 */
package tv.twitch.android.feature.social.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhisperSettingsDialogFragment_MembersInjector implements MembersInjector<WhisperSettingsDialogFragment> {
  private final Provider<WhisperSettingsDialogPresenter> presenterProvider;

  public WhisperSettingsDialogFragment_MembersInjector(
      Provider<WhisperSettingsDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WhisperSettingsDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WhisperSettingsDialogFragment instance,
      WhisperSettingsDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
