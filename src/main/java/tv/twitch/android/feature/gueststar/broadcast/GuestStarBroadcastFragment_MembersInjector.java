/*
 * Fills GuestStarBroadcastFragment's toolbar provider and coordinator fields for Dagger.
 * injectMembers asks each held Provider for a value, the toolbar provider first and then the
 * coordinator. It passes each value to a static helper that assigns the fragment's field directly,
 * and either helper can also be called alone to set one field.
 */
package tv.twitch.android.feature.gueststar.broadcast;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.ToolbarProvider;

public final class GuestStarBroadcastFragment_MembersInjector implements MembersInjector<GuestStarBroadcastFragment> {
    /**
     * This is a Provider of ToolbarProvider; calling get() on it yields the ToolbarProvider that
     * is stored in the fragment.
     */
    private final Provider<ToolbarProvider> toolbarProvider;
    private final Provider<GuestStarBroadcastCoordinator> coordinatorProvider;

    public GuestStarBroadcastFragment_MembersInjector(Provider<ToolbarProvider> toolbarProvider, Provider<GuestStarBroadcastCoordinator> coordinatorProvider) {
        this.toolbarProvider = toolbarProvider;
        this.coordinatorProvider = coordinatorProvider;
    }

    @Override
    public void injectMembers(GuestStarBroadcastFragment instance) {
        injectToolbarProvider(instance, toolbarProvider.get());
        injectCoordinator(instance, coordinatorProvider.get());
    }
    public static void injectToolbarProvider(GuestStarBroadcastFragment guestStarBroadcastFragment, ToolbarProvider toolbarProvider) {
        guestStarBroadcastFragment.toolbarProvider = toolbarProvider;
    }

    public static void injectCoordinator(GuestStarBroadcastFragment guestStarBroadcastFragment, GuestStarBroadcastCoordinator guestStarBroadcastCoordinator) {
        guestStarBroadcastFragment.coordinator = guestStarBroadcastCoordinator;
    }
}
