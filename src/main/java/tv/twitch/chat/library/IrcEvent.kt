package tv.twitch.chat.library

sealed class IrcEvent {
    /**
     * Events without payload are singleton objects, so they can be matched with == as well as is.
     */
    object Welcome : IrcEvent()
    object Ping : IrcEvent()

    /**
     * A user has joined a channel.
     *
     * @param channel The name of the channel the user joined.
     * @param user The username of the user joining the channel.
     */
    data class Join(
        val channel: String,
        val user: String,
    ) : IrcEvent()

    /**
     * A user has left a channel.
     *
     * @param channel The name of the channel the user left.
     * @param user The username of the user leaving the channel.
     */
    data class Part(
        val channel: String,
        val user: String,
    ) : IrcEvent()

    /**
     * badgesTagInfo defaults to null and wasGeneratedLocally to false when not given.
     */
    data class Chat(
        val channelName: String,
        val event: ChannelEvent,
        val badgesTagInfo: BadgesTagInfo? = null,
        val wasGeneratedLocally: Boolean = false,
    ) : IrcEvent()

    /**
     * This event issues a list of users in a chat room.
     */
    object NamReply : IrcEvent()

    object Pong : IrcEvent()
    object Mode : IrcEvent()
    object Unknown : IrcEvent()
}
