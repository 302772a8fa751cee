/*
 * Plain holder for a stream's title, category and optional broadcast id.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarStreamMetadata(
    val streamTitle: String,
    val streamCategory: String,
    val broadcastId: String?
)
