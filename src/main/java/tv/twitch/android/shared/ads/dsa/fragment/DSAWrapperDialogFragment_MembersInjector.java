/*
 * Supplies the fragment's presenter: injectMembers builds a new DSAWrapperViewPresenter through
 * its factory and passes it to injectPresenter, which assigns it straight to the field.
 */
package tv.twitch.android.shared.ads.dsa.fragment;

import dagger.MembersInjector;

import tv.twitch.android.shared.ads.dsa.DSAWrapperViewPresenter;

public final class DSAWrapperDialogFragment_MembersInjector implements MembersInjector<DSAWrapperDialogFragment> {
  @Override
  public void injectMembers(DSAWrapperDialogFragment instance) {
    injectPresenter(instance, DSAWrapperViewPresenter_Factory.newInstance());
  }

  public static void injectPresenter(DSAWrapperDialogFragment instance, DSAWrapperViewPresenter presenter) {
    // A direct field write, so the fragment's presenter field cannot be private.
    instance.presenter = presenter;
  }
}
