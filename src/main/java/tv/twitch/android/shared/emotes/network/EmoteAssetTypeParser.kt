/*
 * Maps the GraphQL emote asset type onto the app's own model enum.
 */
package tv.twitch.android.shared.emotes.network

import javax.inject.Inject
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.gql.type.EmoteAssetType

class EmoteAssetTypeParser @Inject constructor() {
    fun parseEmoteAssetType(assetType: EmoteAssetType): EmoteModelAssetType = when (assetType) {
        EmoteAssetType.ANIMATED -> EmoteModelAssetType.ANIMATED
        EmoteAssetType.STATIC -> EmoteModelAssetType.STATIC
        // The generated UNKNOWN__ case stands for values the client schema doesn't know, so they
        // land on UNKNOWN along with the explicit one.
        EmoteAssetType.UNKNOWN, EmoteAssetType.UNKNOWN__ -> EmoteModelAssetType.UNKNOWN
    }
}
