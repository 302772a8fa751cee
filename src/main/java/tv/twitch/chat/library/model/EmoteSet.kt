/*
 * Groups emotes under a set id and owner display name.
 */
package tv.twitch.chat.library.model

data class EmoteSet(private val id: String, val emotes: List<Emote>, private val ownerDisplayName: String)
