/*
 * Declares the Dagger Android subcomponent that injects a ModStrikeTimeoutDialogFragment; its
 * nested Factory creates an injector bound to one given fragment instance.
 */
package tv.twitch.android.shared.moderation.strikestatus.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.moderation.strikestatus.ModStrikeTimeoutDialogFragment;

public interface ModStrikeTimeoutDialogFragmentBindingModule_ContributeModStrikeTimeoutDialogFragment$ModStrikeTimeoutDialogFragmentSubcomponent extends AndroidInjector<ModStrikeTimeoutDialogFragment> {

    /**
     * create receives the fragment to be injected and returns the injector for it.
     */
    public interface Factory extends AndroidInjector.Factory<ModStrikeTimeoutDialogFragment> {
        @Override // dagger.android.AndroidInjector.Factory
        AndroidInjector<ModStrikeTimeoutDialogFragment> create(ModStrikeTimeoutDialogFragment modStrikeTimeoutDialogFragment);
    }
}
