/*
 * Pairs the host participant with the stream's title, category and broadcast id.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarStreamState(
    val host: GuestStarParticipantModel,
    val streamTitle: String,
    val streamCategory: String,
    val broadcastId: String?
)
