/*
 * Declares a Dagger Android subcomponent that injects members into a BitsPurchaseDialogFragment;
 * its nested Factory creates that injector from the instance passed to create.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment;

public interface BitsPurchaseDialogFragmentBindingModule_ContributeBitsPurchaseDialogFragment$BitsPurchaseDialogFragmentSubcomponent extends AndroidInjector<BitsPurchaseDialogFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
