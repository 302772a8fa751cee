package tv.twitch.chat.library.model

/**
 * Class that describes a chat user
 */
data class ChatUserInfo(
    /**
     * The users name
     */
    val userName: String,

    /**
     * What username to display for this user.
     */
    val displayName: String = userName,

    /**
     * An object that represents the current user state such as [ChatUserMode.subscriber] or [ChatUserMode.moderator]
     */
    val userMode: ChatUserMode = ChatUserMode(),

    /**
     * The ARGB color to use for this user's name.
     */
    val nameColorARGB: UInt? = null,

    /**
     * The user ID
     */
    val userId: Int? = null
)
