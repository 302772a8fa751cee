/*
 * Dagger Android injector for UserSearchDialogFragment, with a Factory interface that builds one
 * injector per fragment instance.
 */
package tv.twitch.android.feature.social.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.social.UserSearchDialogFragment;

public interface SocialDialogModule_ContributeUserSearchDialogFragment$UserSearchDialogFragmentSubcomponent extends AndroidInjector<UserSearchDialogFragment> {
  interface Factory extends AndroidInjector.Factory<UserSearchDialogFragment> {}
}
