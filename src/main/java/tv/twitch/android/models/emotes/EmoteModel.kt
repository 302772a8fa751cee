/*
 * Models an emote as one of two immutable variants that share an id, a token, an asset type and an
 * emote type. Both variants default to a static asset of type OTHER when those arguments are
 * omitted.
 */
package tv.twitch.android.models.emotes

sealed class EmoteModel {
    abstract val id: String
    abstract val token: String
    abstract val assetType: EmoteModelAssetType
    abstract val type: EmoteModelType

    data class Generic(
        override val id: String,
        override val token: String,
        override val assetType: EmoteModelAssetType = EmoteModelAssetType.STATIC,
        override val type: EmoteModelType = EmoteModelType.OTHER
    ) : EmoteModel()

    /**
     * Adds an owner id and a list of further emotes in modifiedEmotes, which is empty unless
     * supplied.
     */
    data class WithOwner(
        override val id: String,
        override val token: String,
        val ownerId: Int,
        override val assetType: EmoteModelAssetType = EmoteModelAssetType.STATIC,
        val modifiedEmotes: List<EmoteModel> = emptyList(),
        override val type: EmoteModelType = EmoteModelType.OTHER
    ) : EmoteModel()
}
