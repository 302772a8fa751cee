package tv.twitch.android.feature.discovery.feed

import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.viewer.pub.FeedContentType

/**
 * What a feed item's overlay and overflow menu show of its clip or stream (built by
 * toDiscoveryFeedViewModel).
 */
data class DiscoveryFeedViewModel(
    val title: String,
    val broadcasterDisplayName: String,
    val broadcasterName: String,
    val playable: Playable,
    val broadcasterLogo: String?,
    val isBroadcasterPartner: Boolean,
    val isBroadcasterLive: Boolean,
    val hasBrandedContent: Boolean? = null,
    val cclLabels: List<ContentLabel> = emptyList(),
    val tags: List<Tag>,
    val gameDisplayName: String?,
    val broadcasterId: Int,
    val gameId: String?,
    val contentType: FeedContentType,
)
