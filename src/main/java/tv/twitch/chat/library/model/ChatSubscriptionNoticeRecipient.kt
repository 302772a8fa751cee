package tv.twitch.chat.library.model

/**
 * This object describes the recipient of a sub notice
 *
 * @see ChatSubscriptionNotice
 */
data class ChatSubscriptionNoticeRecipient(
    /**
     * The username of the recipient
     */
    val userName: String?,
    /**
     * The display name of the recipient
     */
    val displayName: String?,
    /**
     *  The users ID
     */
    val userId: Int
)
