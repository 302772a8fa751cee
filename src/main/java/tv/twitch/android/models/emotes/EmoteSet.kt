/*
 * Groups emotes under a set id in three variants. Two variants narrow the element type to Generic
 * or WithOwner emotes, while the frequently used variant accepts any EmoteModel.
 */
package tv.twitch.android.models.emotes

sealed class EmoteSet {
    abstract val setId: String
    abstract val emotes: List<EmoteModel>

    data class GenericEmoteSet(
        override val setId: String,
        override val emotes: List<EmoteModel.Generic>
    ) : EmoteSet()

    data class OwnerEmoteSet(
        val emoteOwner: EmoteOwner,
        override val setId: String,
        override val emotes: List<EmoteModel.WithOwner>
    ) : EmoteSet()

    data class FrequentlyUsedEmoteSet(
        override val setId: String,
        override val emotes: List<EmoteModel>
    ) : EmoteSet()
}
