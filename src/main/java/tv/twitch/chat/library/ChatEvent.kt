/*
 * Tags a channel event with the user and channel it concerns.
 */
package tv.twitch.chat.library

data class ChatEvent(
    val userId: Int,
    val channelId: Int,
    val event: ChannelEvent
)
