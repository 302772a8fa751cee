/*
 * Sealed wrapper around a list of emote ranges, with Character as its one variant.
 */
package tv.twitch.chat.library.tokenization

sealed class EmoteRangeList() {
    abstract val value: List<EmoteRange>

    data class Character(override val value: List<EmoteRange>) : EmoteRangeList()
}
