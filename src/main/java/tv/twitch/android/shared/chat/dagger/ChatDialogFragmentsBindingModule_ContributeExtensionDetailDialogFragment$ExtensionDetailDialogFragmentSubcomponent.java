/*
 * Declares the Dagger Android injector for ExtensionDetailDialogFragment. Its nested Factory
 * builds that injector from the fragment instance, which arrives typed only as a plain Object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.extensions.ExtensionDetailDialogFragment;

public interface ChatDialogFragmentsBindingModule_ContributeExtensionDetailDialogFragment$ExtensionDetailDialogFragmentSubcomponent extends AndroidInjector<ExtensionDetailDialogFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
