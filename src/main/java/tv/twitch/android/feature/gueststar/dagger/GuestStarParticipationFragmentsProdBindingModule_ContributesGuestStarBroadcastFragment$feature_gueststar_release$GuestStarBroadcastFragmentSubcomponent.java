/*
 * Declares the injector for GuestStarBroadcastFragment. AndroidInjector supplies inject, and the
 * nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastFragment;

public interface GuestStarParticipationFragmentsProdBindingModule_ContributesGuestStarBroadcastFragment$feature_gueststar_release$GuestStarBroadcastFragmentSubcomponent extends AndroidInjector<GuestStarBroadcastFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarBroadcastFragment> {
    }
}
