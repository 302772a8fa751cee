/*
 * Groups a chat message author's id, names, badges and a color that may be absent.
 */
package tv.twitch.android.shared.chat.pub.messages.data

import tv.twitch.android.models.chat.BadgeModel

data class ChatMessageAuthor(
    val authorUserId: String,
    val authorUserName: String,
    val authorDisplayName: String,
    val authorDisplayBadges: List<BadgeModel>,
    val authorColorHex: Int?
)
