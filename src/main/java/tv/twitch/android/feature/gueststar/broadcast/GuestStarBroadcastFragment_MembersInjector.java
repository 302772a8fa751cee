package tv.twitch.android.feature.gueststar.broadcast;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

/**
 * Each method sets one field directly, so those fields must stay non-private. A null argument is
 * stored as is.
 */
public final class GuestStarBroadcastFragment_MembersInjector implements MembersInjector<GuestStarBroadcastFragment> {
    public static void injectToolbarProvider(GuestStarBroadcastFragment guestStarBroadcastFragment, ToolbarProvider toolbarProvider) {
        guestStarBroadcastFragment.toolbarProvider = toolbarProvider;
    }

    public static void injectCoordinator(GuestStarBroadcastFragment guestStarBroadcastFragment, GuestStarBroadcastCoordinator guestStarBroadcastCoordinator) {
        guestStarBroadcastFragment.coordinator = guestStarBroadcastCoordinator;
    }
}
