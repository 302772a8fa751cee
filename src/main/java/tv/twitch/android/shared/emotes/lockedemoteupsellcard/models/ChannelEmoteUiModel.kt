package tv.twitch.android.shared.emotes.lockedemoteupsellcard.models

import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

/**
 * One emote of a channel as the upsell card, the emote card and the subscription page show it.
 */
data class ChannelEmoteUiModel(
    val id: String,
    val token: String,
    val emoteImageDescriptor: EmoteImageDescriptor,
    val url: String,
    val assetType: EmoteModelAssetType = EmoteModelAssetType.UNKNOWN,
)
