/*
 * Declares the injector for GuestStarUserRemovedFragment. AndroidInjector supplies inject, and the
 * nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedFragment;

public interface GuestStarParticipationFragmentsBindingModule_ContributesGuestStarUserRemovedFragment$feature_gueststar_release$GuestStarUserRemovedFragmentSubcomponent extends AndroidInjector<GuestStarUserRemovedFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarUserRemovedFragment> {
    }
}
