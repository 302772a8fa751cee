/*
 * Holds a viewer's session: session and channel ids plus guest users.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarSessionForViewerModel(
    val sessionId: String,
    val channelId: String,
    val guests: List<GuestStarUserModel>
)
