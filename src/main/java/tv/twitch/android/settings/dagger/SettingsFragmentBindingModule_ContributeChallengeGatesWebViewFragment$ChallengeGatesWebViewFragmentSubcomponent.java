/*
 * Dagger Android subcomponent that performs member injection on a ChallengeGatesWebViewFragment;
 * its nested Factory builds one for each fragment instance.
 */
package tv.twitch.android.settings.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewFragment;

public interface SettingsFragmentBindingModule_ContributeChallengeGatesWebViewFragment$ChallengeGatesWebViewFragmentSubcomponent extends AndroidInjector<ChallengeGatesWebViewFragment> {
  static interface Factory extends AndroidInjector.Factory<ChallengeGatesWebViewFragment> {
  }
}
