/*
 * Declares the injector for GuestStarHostPreviewFragment. AndroidInjector supplies inject, and the
 * nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.pip.GuestStarHostPreviewFragment;

public interface GuestStarParticipationFragmentsBindingModule_ContributesGuestStarHostPreviewFragment$feature_gueststar_release$GuestStarHostPreviewFragmentSubcomponent extends AndroidInjector<GuestStarHostPreviewFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarHostPreviewFragment> {
    }
}
