/*
 * Declares the Dagger Android subcomponent that injects a ModStrikeWarningDialogFragment; its
 * nested Factory creates an injector bound to one given fragment instance.
 */
package tv.twitch.android.shared.moderation.strikestatus.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.moderation.strikestatus.ModStrikeWarningDialogFragment;

public interface ModStrikeWarningDialogFragmentBindingModule_ContributeModStrikeWarningDialogFragment$ModStrikeWarningDialogFragmentSubcomponent extends AndroidInjector<ModStrikeWarningDialogFragment> {

    /**
     * create receives the fragment to be injected and returns the injector for it.
     */
    public interface Factory extends AndroidInjector.Factory<ModStrikeWarningDialogFragment> {
        @Override // dagger.android.AndroidInjector.Factory
        AndroidInjector<ModStrikeWarningDialogFragment> create(ModStrikeWarningDialogFragment modStrikeWarningDialogFragment);
    }
}
