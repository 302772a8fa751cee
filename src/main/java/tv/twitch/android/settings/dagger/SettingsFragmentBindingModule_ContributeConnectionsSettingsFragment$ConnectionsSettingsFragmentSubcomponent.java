/*
 * Dagger Android subcomponent that injects a ConnectionsSettingsFragment; the nested Factory
 * creates the subcomponent bound to a given instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.account.connection.settings.ConnectionsSettingsFragment;

public interface SettingsFragmentBindingModule_ContributeConnectionsSettingsFragment$ConnectionsSettingsFragmentSubcomponent extends AndroidInjector<ConnectionsSettingsFragment> {
  static interface Factory extends AndroidInjector.Factory<ConnectionsSettingsFragment> {
  }
}
