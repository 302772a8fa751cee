/*
 * Dagger Android injector for WhisperDialogFragment, with a Factory interface that builds one
 * injector per fragment instance.
 */
package tv.twitch.android.feature.social.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.social.WhisperDialogFragment;

public interface SocialDialogModule_ContributeWhisperDialogFragment$WhisperDialogFragmentSubcomponent extends AndroidInjector<WhisperDialogFragment> {
  interface Factory extends AndroidInjector.Factory<WhisperDialogFragment> {}
}
