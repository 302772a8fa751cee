/*
 * Dagger Android subcomponent that injects an EditSocialLinkDetailsFragment; the nested Factory
 * creates one bound to each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.editprofile.EditSocialLinkDetailsFragment;

public interface SettingsFragmentBindingModule_ContributeEditSocialLinkDetailsFragment$EditSocialLinkDetailsFragmentSubcomponent extends AndroidInjector<EditSocialLinkDetailsFragment> {
  static interface Factory extends AndroidInjector.Factory<EditSocialLinkDetailsFragment> {
  }
}
