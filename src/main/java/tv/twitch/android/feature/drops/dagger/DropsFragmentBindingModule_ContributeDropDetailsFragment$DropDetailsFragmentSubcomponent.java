/*
 * Declares the dagger.android subcomponent that injects a DropDetailsFragment; its nested Factory
 * builds that injector from the fragment instance.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment;

public interface DropsFragmentBindingModule_ContributeDropDetailsFragment$DropDetailsFragmentSubcomponent extends AndroidInjector<DropDetailsFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
