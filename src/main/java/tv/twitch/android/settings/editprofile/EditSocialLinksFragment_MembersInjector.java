/*
 * Dagger members injector for an EditSocialLinksFragment: injectMembers asks the provider for a
 * presenter and stores it through the static injectPresenter, which callers can also use to set
 * the field directly.
 */
package tv.twitch.android.settings.editprofile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSocialLinksFragment_MembersInjector
    implements MembersInjector<EditSocialLinksFragment> {
  private final Provider<EditSocialLinksPresenter> presenterProvider;

  public EditSocialLinksFragment_MembersInjector(Provider<EditSocialLinksPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditSocialLinksFragment instance) {
    // A new get() call happens each time the fragment is injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EditSocialLinksFragment instance,
      EditSocialLinksPresenter presenter) {
    instance.presenter = presenter;
  }
}
