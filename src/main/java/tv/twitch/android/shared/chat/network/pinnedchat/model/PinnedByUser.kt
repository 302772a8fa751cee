package tv.twitch.android.shared.chat.network.pinnedchat.model

/**
 * The moderator or broadcaster who pinned a message, with the image of their role's badge in the
 * room.
 */
data class PinnedByUser(
    val pinnedByUserId: String,
    val pinnedByUserLogin: String,
    val pinnedByUserDisplayName: String,
    val pinnedByRoleBadgeImageUrl: String
)
