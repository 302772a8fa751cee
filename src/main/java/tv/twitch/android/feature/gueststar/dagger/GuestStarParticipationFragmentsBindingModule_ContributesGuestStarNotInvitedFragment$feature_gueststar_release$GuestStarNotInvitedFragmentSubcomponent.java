/*
 * Declares the injector for GuestStarNotInvitedFragment. AndroidInjector supplies inject, and the
 * nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.error.GuestStarNotInvitedFragment;

public interface GuestStarParticipationFragmentsBindingModule_ContributesGuestStarNotInvitedFragment$feature_gueststar_release$GuestStarNotInvitedFragmentSubcomponent extends AndroidInjector<GuestStarNotInvitedFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarNotInvitedFragment> {
    }
}
