/*
 * Sets a PostalCodeCaptureDialogFragment's presenter field from the given presenter. The single
 * static setter does all the work and keeps no state.
 */
package tv.twitch.android.shared.billing.postalcodecapture;

import dagger.MembersInjector;

public final class PostalCodeCaptureDialogFragment_MembersInjector implements MembersInjector<PostalCodeCaptureDialogFragment> {
  public static void injectPresenter(PostalCodeCaptureDialogFragment instance,
      PostalCodeCaptureDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
