/*
 * Ties an emote id string to a start and end position.
 */
package tv.twitch.chat.library.tokenization

data class EmoteRange(
    val id: String,
    val start: Int,
    val end: Int
)
