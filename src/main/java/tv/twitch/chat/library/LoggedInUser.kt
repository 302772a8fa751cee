package tv.twitch.chat.library

/**
 * The user chat is connected as; user id 0 with a generated name is the anonymous user.
 */
data class LoggedInUser(
    val userId: Int,
    val displayName: String,
    val username: String,
    val oauthToken: String? = null,
    val avatarUrl: String? = null
)
