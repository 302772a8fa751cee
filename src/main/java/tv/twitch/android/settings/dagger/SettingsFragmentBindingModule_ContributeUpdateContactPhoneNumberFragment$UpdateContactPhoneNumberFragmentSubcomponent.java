/*
 * Dagger Android subcomponent that performs member injection on an
 * UpdateContactPhoneNumberFragment; the nested Factory builds the subcomponent for each fragment
 * instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber.UpdateContactPhoneNumberFragment;

public interface SettingsFragmentBindingModule_ContributeUpdateContactPhoneNumberFragment$UpdateContactPhoneNumberFragmentSubcomponent extends AndroidInjector<UpdateContactPhoneNumberFragment> {
  static interface Factory extends AndroidInjector.Factory<UpdateContactPhoneNumberFragment> {
  }
}
