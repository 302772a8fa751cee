package tv.twitch.chat.library.model

/**
 * The modes of a chat user
 */
data class ChatUserMode(
    /**
     * Represent that the user is a moderator
     */
    val moderator: Boolean = false,

    /**
     * Represent that the user is a broadcaster of a channel
     */
    val broadcaster: Boolean = false,

    /**
     * Represent that the user is assigned as a twitch administrator
     */
    val administrator: Boolean = false,

    /**
     * Represent that the user is assigned as a twitch staff
     */
    val staff: Boolean = false,

    /**
     * Represent that the user is a twitch system user
     */
    val system: Boolean = false,

    /**
     * Represent that the user is assigned as a twitch global mod
     */
    private val globalModerator: Boolean = false,

    /**
     * Define whether the user is banned
     */
    private val banned: Boolean = false,

    /**
     * Define whether the user is a subscriber
     */
    val subscriber: Boolean = false,

    /**
     * Define whether the user is a VIP
     */
    val vip: Boolean = false
){
    /**
     * True when any elevated role is set, including the private global moderator flag. Subscriber,
     * system and banned are never checked, so a subscriber or system user alone is not privileged,
     * and a banned moderator still is.
     */
    internal val isPrivileged: Boolean
        get() = (globalModerator || moderator || broadcaster  || administrator || staff || vip)
}
