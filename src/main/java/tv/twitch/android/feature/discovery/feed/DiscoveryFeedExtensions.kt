/*
 * Converts feed content items, clips or streams, into the DiscoveryFeedViewModel the discovery
 * feed displays, and turns a view model back into a minimal ChannelModel. Null titles and names
 * become empty strings so the view model always has text. Only stream items carry branded-content
 * and content-label data; clips leave those fields at the view model's defaults.
 */
package tv.twitch.android.feature.discovery.feed

import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.viewer.pub.FeedContentType
import tv.twitch.android.shared.viewer.pub.FeedItem.ContentItem

/**
 * The when covers both content item kinds; the stream branch also passes the item's
 * branded-content answer and content labels, which clips do not have.
 */
fun ContentItem.toDiscoveryFeedViewModel() = when (this) {
    is ContentItem.ClipItem -> clipModel.toDiscoveryFeedViewModel()
    is ContentItem.StreamItem -> streamModel.toDiscoveryFeedViewModel(hasBrandedContentResponse, cclLabels)
}

/**
 * The display name falls back to the login name and then to an empty string; for example a clip
 * with no display name and a login of "abc" shows "abc".
 */
fun ClipModel.toDiscoveryFeedViewModel() = DiscoveryFeedViewModel(
    title = title.orEmpty(),
    broadcasterDisplayName = broadcasterDisplayName ?: broadcasterName ?: "",
    broadcasterName = broadcasterName ?: "",
    playable = this,
    broadcasterLogo = broadcasterLogo,
    isBroadcasterPartner = broadcasterIsPartner,
    isBroadcasterLive = isBroadcasterLive,
    tags = vodAndGameTags,
    gameDisplayName = gameDisplayName,
    broadcasterId = broadcasterId,
    gameId = gameId,
    contentType = FeedContentType.Clips
)

/**
 * Followers is set to 0 because the view model holds no follower count; id, names and partner
 * status are copied across.
 */
fun DiscoveryFeedViewModel.getChannelModel() = ChannelModel(
    id = broadcasterId,
    name = broadcasterName,
    displayName = broadcasterDisplayName,
    followers = 0,
    isPartner = isBroadcasterPartner
)

/**
 * The broadcaster counts as live only when the stream type is LIVE_VIDEO; hasBrandedContent may
 * stay null when the response gave no answer.
 */
fun StreamModel.toDiscoveryFeedViewModel(
    hasBrandedContent: Boolean?,
    cclLabels: List<ContentLabel>
) = DiscoveryFeedViewModel(
    title = title.orEmpty(),
    broadcasterDisplayName = channelDisplayName.orEmpty(),
    broadcasterName = channelName.orEmpty(),
    playable = this,
    broadcasterLogo = channelLogoURL,
    isBroadcasterPartner = channel.isPartner,
    isBroadcasterLive = streamType == StreamType.LIVE_VIDEO,
    hasBrandedContent = hasBrandedContent,
    cclLabels = cclLabels,
    tags = tags,
    gameDisplayName = gameDisplayName,
    broadcasterId = channelId,
    gameId = gameId,
    contentType = FeedContentType.Stream
)
