/*
 * Dagger Android subcomponent that injects an AboutUsFragment, together with the factory that
 * creates it per instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.about.AboutUsFragment;

public interface SettingsFragmentBindingModule_ContributeAboutUsFragment$AboutUsFragmentSubcomponent extends AndroidInjector<AboutUsFragment> {
  static interface Factory extends AndroidInjector.Factory<AboutUsFragment> {
  }
}
