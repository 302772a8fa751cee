/*
 * Closed set of pieces a chat message is split into: text with AutoMod flags, emotes by id, user
 * mentions, possibly hidden URLs, and bits with a prefix and count.
 */
package tv.twitch.chat.library.model

sealed class MessageToken {
    data class TextToken(val text: String, val flags: AutoModFlags = AutoModFlags()) : MessageToken()

    data class EmoteToken(val text: String, val id: String) : MessageToken()

    data class MentionToken(val text: String, val username: String, val isLocalUser: Boolean) : MessageToken()

    data class UrlToken(val url: String, val hidden: Boolean = false) : MessageToken()

    data class BitsToken(val prefix: String, val numBits: Int) : MessageToken()
}
