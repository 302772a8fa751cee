/*
 * Declares the dagger.android subcomponent that injects a ViewerLandingDropsPagerFragment; its
 * nested Factory creates that injector from the fragment instance passed in.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.ViewerLandingDropsPagerFragment;

public interface DropsFragmentBindingModule_ContributeViewerLandingDropsPagerFragment$ViewerLandingDropsPagerFragmentSubcomponent extends AndroidInjector<ViewerLandingDropsPagerFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
