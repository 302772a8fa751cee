/*
 * Hands Dagger the shared dispatcher for GuestStarParticipantOverlayEvent values. get() defers to
 * the static method, which asks GuestStarBroadcastFragmentModule.Companion for the dispatcher and
 * keeps no state of its own, so each get() goes back to the companion.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayEvent;

public final class GuestStarBroadcastFragmentModule_Companion_ProvideGuestStarParticipantOverlayEventDispatcherFactory implements Factory<SharedEventDispatcher<GuestStarParticipantOverlayEvent>> {
    @Override
    public SharedEventDispatcher<GuestStarParticipantOverlayEvent> get() {
        return provideGuestStarParticipantOverlayEventDispatcher();
    }

    public static SharedEventDispatcher<GuestStarParticipantOverlayEvent> provideGuestStarParticipantOverlayEventDispatcher() {
        // A null from the companion becomes a NullPointerException here, so callers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(GuestStarBroadcastFragmentModule.Companion.provideGuestStarParticipantOverlayEventDispatcher());
    }
}
