/*
 * Declares the injector for GuestStarAckOnboardingFragment. AndroidInjector supplies inject, and
 * the nested Factory creates an injector from the fragment instance it is given.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.gueststar.onboarding.GuestStarAckOnboardingFragment;

public interface GuestStarParticipationFragmentsProdBindingModule_ContributesGuestStarAckOnboardingFragment$feature_gueststar_release$GuestStarAckOnboardingFragmentSubcomponent extends AndroidInjector<GuestStarAckOnboardingFragment> {

    public interface Factory extends AndroidInjector.Factory<GuestStarAckOnboardingFragment> {
    }
}
