/*
 * Events the participant overlay sends out, each naming the participant to unsubscribe from or
 * refresh.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

sealed class GuestStarParticipantOverlayEvent {
    data class UnsubscribeFromParticipant(val participantId: String) :
        GuestStarParticipantOverlayEvent()

    data class RefreshParticipantRequested(val participantId: String) :
        GuestStarParticipantOverlayEvent()
}
