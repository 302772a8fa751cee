/*
 * Dagger Android subcomponent for injecting an EditSocialLinksFragment; the nested Factory creates
 * one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.settings.editprofile.EditSocialLinksFragment;

public interface SettingsFragmentBindingModule_ContributeEditSocialLinksFragment$EditSocialLinksFragmentSubcomponent extends AndroidInjector<EditSocialLinksFragment> {
  static interface Factory extends AndroidInjector.Factory<EditSocialLinksFragment> {
  }
}
