/*
 * Declares the Dagger Android injector for ComposeUnbanRequestDialogFragment. Its nested Factory
 * builds that injector from the fragment instance, which arrives typed only as a plain Object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogFragment;

public interface ChatDialogFragmentsBindingModule_ContributeComposeUnbanRequestDialogFragment$ComposeUnbanRequestDialogFragmentSubcomponent extends AndroidInjector<ComposeUnbanRequestDialogFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
