/*
 * Flags choosing which kinds of chat token to parse; every kind is off unless set to true.
 */
package tv.twitch.chat.library.tokenization

data class ChatTokenizationOptions(
    val parseEmotes: Boolean = false,
    val parseMentions: Boolean = false,
    val parseUrls: Boolean = false,
    val parseBits: Boolean = false,
)
