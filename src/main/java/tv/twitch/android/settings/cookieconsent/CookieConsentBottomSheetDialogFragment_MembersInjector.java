/*
 * Dagger members injector for CookieConsentBottomSheetDialogFragment. It fetches the presenter
 * from the stored provider and writes it into the fragment's package-visible presenter field.
 */
package tv.twitch.android.settings.cookieconsent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CookieConsentBottomSheetDialogFragment_MembersInjector implements MembersInjector<CookieConsentBottomSheetDialogFragment> {
  private final Provider<CookieConsentBottomSheetDialogPresenter> cookieConsentBottomSheetDialogPresenterProvider;

  public CookieConsentBottomSheetDialogFragment_MembersInjector(
      Provider<CookieConsentBottomSheetDialogPresenter> cookieConsentBottomSheetDialogPresenterProvider) {
    this.cookieConsentBottomSheetDialogPresenterProvider = cookieConsentBottomSheetDialogPresenterProvider;
  }

  @Override
  public void injectMembers(CookieConsentBottomSheetDialogFragment instance) {
    // A fresh get() happens on each injectMembers call, so scoping depends on the provider.
    injectPresenter(instance, this.cookieConsentBottomSheetDialogPresenterProvider.get());
  }

  public static void injectPresenter(CookieConsentBottomSheetDialogFragment instance,
      CookieConsentBottomSheetDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
