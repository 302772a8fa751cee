/*
 * Sets a ShareClipMenuDialogFragment's presenter field. Each time injectMembers runs, it takes a
 * value from the provider given at construction and passes it to the static setter. That setter
 * can also be called directly.
 */
package tv.twitch.android.shared.share.clip.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareClipMenuDialogFragment_MembersInjector implements MembersInjector<ShareClipMenuDialogFragment> {
  private final Provider<ShareClipMenuPresenter> presenterProvider;

  public ShareClipMenuDialogFragment_MembersInjector(
      Provider<ShareClipMenuPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareClipMenuDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ShareClipMenuDialogFragment instance,
      ShareClipMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
