/*
 * Dagger Android subcomponent that performs member injection on a StreamManagerSettingsFragment;
 * the nested Factory creates one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment;

public interface SettingsFragmentBindingModule_ContributeStreamManagerSettingsFragment$StreamManagerSettingsFragmentSubcomponent extends AndroidInjector<StreamManagerSettingsFragment> {
  static interface Factory extends AndroidInjector.Factory<StreamManagerSettingsFragment> {
  }
}
