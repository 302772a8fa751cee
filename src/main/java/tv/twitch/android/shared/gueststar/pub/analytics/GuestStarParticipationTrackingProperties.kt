/*
 * Groups a session id, a numeric channel id, an optional broadcast id and a screen.
 */
package tv.twitch.android.shared.gueststar.pub.analytics

data class GuestStarParticipationTrackingProperties(
    val sessionId: String,
    val channelId: Int,
    val broadcastId: String?,
    val screen: GuestStarScreen,
)
