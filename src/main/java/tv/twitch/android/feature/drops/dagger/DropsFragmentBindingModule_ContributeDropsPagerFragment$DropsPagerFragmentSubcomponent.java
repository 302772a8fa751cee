/*
 * Declares the dagger.android subcomponent that injects a DropsPagerFragment; its nested Factory
 * builds that injector from the given instance.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.DropsPagerFragment;

public interface DropsFragmentBindingModule_ContributeDropsPagerFragment$DropsPagerFragmentSubcomponent extends AndroidInjector<DropsPagerFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
