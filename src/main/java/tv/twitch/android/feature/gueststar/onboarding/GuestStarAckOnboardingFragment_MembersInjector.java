package tv.twitch.android.feature.gueststar.onboarding;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

/**
 * Each method writes only its own field, so the two may run in either order.
 */
public final class GuestStarAckOnboardingFragment_MembersInjector implements MembersInjector<GuestStarAckOnboardingFragment> {
    /**
     * No null check: whatever is passed is stored unchanged.
     */
    public static void injectPresenter(GuestStarAckOnboardingFragment instance, GuestStarAckOnboardingPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToolbarProvider(GuestStarAckOnboardingFragment instance, ToolbarProvider toolbarProvider) {
        instance.toolbarProvider = toolbarProvider;
    }
}
