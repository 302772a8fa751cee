/*
 * Dagger members injector that gives an EditSocialLinkDetailsFragment two dependencies, a
 * presenter and an EditLinkRequest, each from its own provider. injectMembers resolves both
 * providers on every call and writes each value through a matching static helper, so injection
 * code can also set either field on its own.
 */
package tv.twitch.android.settings.editprofile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSocialLinkDetailsFragment_MembersInjector
    implements MembersInjector<EditSocialLinkDetailsFragment> {
  private final Provider<EditSocialLinkDetailsPresenter> presenterProvider;

  private final Provider<EditLinkRequest> editLinkRequestProvider;

  public EditSocialLinkDetailsFragment_MembersInjector(
      Provider<EditSocialLinkDetailsPresenter> presenterProvider,
      Provider<EditLinkRequest> editLinkRequestProvider) {
    this.presenterProvider = presenterProvider;
    this.editLinkRequestProvider = editLinkRequestProvider;
  }

  @Override
  public void injectMembers(EditSocialLinkDetailsFragment instance) {
    // The presenter is assigned before the request, but neither helper reads the other field, so
    // this order carries no dependency.
    injectPresenter(instance, presenterProvider.get());
    injectEditLinkRequest(instance, editLinkRequestProvider.get());
  }

  public static void injectPresenter(EditSocialLinkDetailsFragment instance,
      EditSocialLinkDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEditLinkRequest(EditSocialLinkDetailsFragment instance,
      EditLinkRequest editLinkRequest) {
    // Like presenter, this field must be visible outside the fragment class for the direct write
    // to compile.
    instance.editLinkRequest = editLinkRequest;
  }
}
