package tv.twitch.chat.library

/**
 * These attributes are provided by the IRC tags.
 * @property rawMessageTag corresponds with Badges. All information centralized in one badge string.
 * @property userName the user name the badges belong to.
 */
data class BadgesTagInfo(
    val rawMessageTag: String,
    val userName: String,
)
