/*
 * Models a user's role in a session: viewer, invitee possibly needing verification, or connected
 * participant.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class ParticipationState {
    data class Invited(val verificationRequired: Boolean) : ParticipationState()
    data class Participant(val callConnectionModel: GuestStarCallConnectionModel) : ParticipationState()
    object Viewer : ParticipationState()
}
