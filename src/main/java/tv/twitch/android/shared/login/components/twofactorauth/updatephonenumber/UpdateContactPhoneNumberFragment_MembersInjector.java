/*
 * Sets the presenter field of the fragment that updates the contact phone number, with one plain
 * assignment and no checks.
 */
package tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber;

import dagger.MembersInjector;

public final class UpdateContactPhoneNumberFragment_MembersInjector implements MembersInjector<UpdateContactPhoneNumberFragment> {
    public static void injectPresenter(UpdateContactPhoneNumberFragment updateContactPhoneNumberFragment, UpdateContactPhoneNumberPresenter presenter) {
        updateContactPhoneNumberFragment.presenter = presenter;
    }
}
