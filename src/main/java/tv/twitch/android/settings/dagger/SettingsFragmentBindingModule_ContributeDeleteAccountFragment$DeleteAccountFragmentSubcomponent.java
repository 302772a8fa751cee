/*
 * Dagger Android subcomponent for injecting a DeleteAccountFragment; the nested Factory creates
 * one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.deletedisableaccount.DeleteAccountFragment;

public interface SettingsFragmentBindingModule_ContributeDeleteAccountFragment$DeleteAccountFragmentSubcomponent extends AndroidInjector<DeleteAccountFragment> {
  static interface Factory extends AndroidInjector.Factory<DeleteAccountFragment> {
  }
}
