/*
 * Groups a session's id, host, participants and screenshares, each as participant models.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarSessionModel(
    val sessionId: String,
    val host: GuestStarParticipantModel,
    val participants: List<GuestStarParticipantModel>,
    val screenshares: List<GuestStarParticipantModel>
)
