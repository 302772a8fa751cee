/*
 * Declares the injector for GuestStarCallEndFragment. AndroidInjector supplies inject, and the
 * nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.broadcast.callend.GuestStarCallEndFragment;

public interface GuestStarParticipationFragmentsBindingModule_ContributesGuestStarCallEndFragment$feature_gueststar_release$GuestStarCallEndFragmentSubcomponent extends AndroidInjector<GuestStarCallEndFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarCallEndFragment> {
    }
}
