/*
 * Models the broadcast-info data for one channel as immutable data classes. Nested classes group
 * the last broadcast, the current settings and their category, and both broadcast classes share
 * BroadcastCategory.
 */
package tv.twitch.android.shared.creator.stream.info.network

import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.CustomLiveUpModel
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ads.UserAdProperties
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag

/**
 * The last broadcast, the settings, the ad properties and the content labels may be null, while
 * both tag lists and the live-up notification are never null.
 */
data class BroadcastInfoResponse(
    val channelModel: ChannelModel,
    val lastBroadcast: LastBroadcastInfo?,
    val broadcastSettings: BroadcastSettingsInfo?,
    val adProperties: UserAdProperties?,
    val tags: List<CuratedTag>,
    val freeformTags: List<FreeformTag>,
    val liveUpNotification: CustomLiveUpModel,
    val contentLabels: List<ContentLabel>?,
) {
    /**
     * Here id and title may be null, unlike in BroadcastSettingsInfo. A private id still counts in
     * equals, hashCode and toString but cannot be read from outside.
     */
    data class LastBroadcastInfo(
        private val id: String?,
        val title: String?,
        val category: BroadcastCategory,
    )

    data class BroadcastSettingsInfo(
        private val id: String,
        val title: String,
        val category: BroadcastCategory,
        val language: BroadcasterLanguage,
        val isStreamSponsored: Boolean,
        val contentClassificationLabelProperties: ContentClassificationLabelProperties?,
    )

    data class ContentClassificationLabelProperties(
        val allowedContentClassificationLabelIds: List<String>,
    )

    /**
     * A null gameModel lets a category exist with no game attached.
     */
    data class BroadcastCategory(
        val gameModel: GameModel?,
        val isMature: Boolean?,
        private val isRestrictedForCurrentUserAndRegion: Boolean?,
    )
}
