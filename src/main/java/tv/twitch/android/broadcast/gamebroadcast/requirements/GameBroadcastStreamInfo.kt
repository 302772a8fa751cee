/*
 * Wraps a broadcast info response and exposes its fields with fallbacks for missing values. Only
 * the wrapped response takes part in data-class equality, so changing categoryModel never affects
 * equals or hashCode.
 */
package tv.twitch.android.broadcast.gamebroadcast.requirements

import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryModel
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse

data class GameBroadcastStreamInfo(private val broadcastInfo: BroadcastInfoResponse) {
    val channel: ChannelModel = broadcastInfo.channelModel
    /**
     * Prefers the current settings title, then the last broadcast's title, then an empty string.
     */
    val title: String = broadcastInfo.broadcastSettings?.title
        ?: broadcastInfo.lastBroadcast?.title ?: ""

    val tags: List<CuratedTag> = broadcastInfo.tags
    val freeformTags: List<FreeformTag> = broadcastInfo.freeformTags
    val liveUpNotification = broadcastInfo.liveUpNotification.message
    val displayName: String = broadcastInfo.channelModel.displayName
    /**
     * Falls back to Other when broadcast settings are absent.
     */
    val language: BroadcasterLanguage = broadcastInfo.broadcastSettings?.language
        ?: BroadcasterLanguage.Other
    /**
     * This is not read from the response; it starts empty and is meant to be set afterwards.
     */
    var categoryModel: GameBroadcastCategoryModel = GameBroadcastCategoryModel.empty
    /**
     * A null label list becomes an empty list.
     */
    val contentLabels: List<ContentLabel> = broadcastInfo.contentLabels.orEmpty()
}
