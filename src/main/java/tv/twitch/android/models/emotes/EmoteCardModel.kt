/*
 * Two sealed variants make the card type decide which fields exist. The generic variant accepts
 * only a GenericEmoteCardType. The channel variant accepts only a ChannelEmoteCardType, plus the
 * channel and whether it is live.
 */
package tv.twitch.android.models.emotes

import tv.twitch.android.models.channel.ChannelModel

/**
 * An emote as its card shows it; a channel's emote also carries its channel.
 */
sealed class EmoteCardModel {
    abstract val emoteId: String
    abstract val emoteToken: String
    abstract val emoteAssetType: EmoteModelAssetType
    abstract val emoteCardType: EmoteCardType

    data class GenericEmoteCardModel(
        override val emoteId: String,
        override val emoteToken: String,
        override val emoteAssetType: EmoteModelAssetType,
        override val emoteCardType: EmoteCardType.GenericEmoteCardType
    ) : EmoteCardModel()

    /**
     * isChannelLive is stored beside channelInfo rather than read from it.
     */
    data class ChannelEmoteCardModel(
        override val emoteId: String,
        override val emoteToken: String,
        override val emoteAssetType: EmoteModelAssetType,
        override val emoteCardType: EmoteCardType.ChannelEmoteCardType,
        val channelInfo: ChannelModel,
        val isChannelLive: Boolean
    ) : EmoteCardModel()
}
