/*
 * Identifies a user by a numeric id, a user name and a display name.
 */
package tv.twitch.chat.library.model

data class UserInfo(
    val userId: Int,
    val userName: String,
    val displayName: String
)
