/*
 * Dagger Android subcomponent for injecting a ContentFilteringFragment; the nested Factory creates
 * one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.contentfiltering.ContentFilteringFragment;

public interface SettingsFragmentBindingModule_ContributeContentFilteringFragment$ContentFilteringFragmentSubcomponent extends AndroidInjector<ContentFilteringFragment> {
  static interface Factory extends AndroidInjector.Factory<ContentFilteringFragment> {
  }
}
