/*
 * Holds a badge's display name together with its URL.
 */
package tv.twitch.android.models.chat

data class MessageBadgeViewModel(
    val name: String,
    val badgeUrl: String
)
