/*
 * Dagger Android subcomponent for injecting a DisableAccountFragment; the nested Factory creates
 * one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.deletedisableaccount.DisableAccountFragment;

public interface SettingsFragmentBindingModule_ContributeDisableAccountFragment$DisableAccountFragmentSubcomponent extends AndroidInjector<DisableAccountFragment> {
  static interface Factory extends AndroidInjector.Factory<DisableAccountFragment> {
  }
}
