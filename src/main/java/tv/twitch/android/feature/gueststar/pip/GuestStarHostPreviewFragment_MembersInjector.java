package tv.twitch.android.feature.gueststar.pip;

import dagger.MembersInjector;

import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Each method writes only its own field, so the two may run in either order.
 */
public final class GuestStarHostPreviewFragment_MembersInjector implements MembersInjector<GuestStarHostPreviewFragment> {
    /**
     * No null check: whatever is passed is stored unchanged.
     */
    public static void injectPresenter(GuestStarHostPreviewFragment instance, GuestStarHostPreviewPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTransitionHelper(GuestStarHostPreviewFragment instance, TransitionHelper transitionHelper) {
        instance.transitionHelper = transitionHelper;
    }
}
