/*
 * Reads one FeedItems response into a DiscoveryFeedResponse. parseFeedItems walks the edges once,
 * in order. For each edge it picks a parser by whether the node carries a stream, a clip or an ad,
 * and passes along a running organic position. The watch behavior is parsed once and shared by
 * every content item. Stream and clip items also get follow info, creator color, a profile and
 * content labels from the injected parsers. Ad slots get only placement, session and position
 * data.
 */
package tv.twitch.android.shared.viewer.network.discoveryfeed

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.FollowingInfoParser
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedResponse
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchFireBehavior
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.gql.FeedItemsQuery
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.type.FeedAdType

/**
 * Turns a FeedItems response into the feed's items: streams, clips and ad slots, in the order of
 * the response. An item whose stream or clip can't be read is left out. The organic position counts
 * the stream and clip items only, so an ad slot carries the position of the next organic item.
 */
class DiscoveryFeedResponseParser @Inject constructor(
    private val streamModelParser: CoreStreamModelParser,
    private val clipModelParser: CoreClipModelParser,
    private val channelModelParser: CoreChannelModelParser,
    private val followingInfoParser: FollowingInfoParser,
    private val contentLabelParser: CoreContentClassificationLabelParser,
    private val profileInfoParser: ProfileInfoParser,
) {

    fun parseFeedItems(data: FeedItemsQuery.Data, feedSessionId: String): DiscoveryFeedResponse {
        // A response without a feed block throws, failing the whole call instead of returning an
        // empty page.
        val feed = data.feedItems ?: throw IllegalStateException("The response has no feed")
        val watchFireBehavior = parseWatchFireBehavior(feed.watchBehavior)
        val items = mutableListOf<FeedItem>()
        // Counts kept content items only. For example, stream, ad, clip, ad gives organic
        // positions 0, 1, 1, 2.
        var organicPosition = 0
        feed.edges.orEmpty().forEach { edge ->
            val node = edge.node
            // The node's types are checked in this order, and the first non-null one decides which
            // parser runs.
            val item = when {
                node.onFeedStream != null ->
                    parseStreamItem(node.onFeedStream.content, edge, feed.id, organicPosition, watchFireBehavior)
                node.onFeedClip != null ->
                    parseClipItem(node.onFeedClip.content, edge, feed.id, organicPosition, watchFireBehavior)
                node.onFeedAd != null -> parseAdKey(node.onFeedAd, edge, feed.id, organicPosition)
                else -> null
            } ?: return@forEach
            // Only content items advance the counter, so an ad slot shares its position with the
            // content item that follows it.
            if (item is FeedItem.ContentItem) organicPosition++
            items.add(item)
        }
        return DiscoveryFeedResponse(
            items = items,
            feedSessionId = feedSessionId,
            responseId = feed.id,
            recommendedLimit = feed.recommendedLimit,
            fallbackCursor = feed.fallbackCursor,
            hasNextPage = feed.pageInfo.hasNextPage,
            isEndOfContent = feed.isEndOfContent,
            shouldNotDedupe = feed.shouldNotDedupe
        )
    }

    private fun parseStreamItem(
        content: FeedItemsQuery.Content1,
        edge: FeedItemsQuery.Edge,
        responseId: String,
        position: Int,
        watchFireBehavior: DiscoveryFeedWatchFireBehavior?
    ): FeedItem.ContentItem.StreamItem? {
        val fragment = content.streamModelWithFreeformTagsFragment
        // Without a parsed stream model there is no item, and parseFeedItems skips the edge.
        val streamModel = streamModelParser.parseStreamModel(fragment.streamModelFragment) ?: return null
        // Tag names are joined with commas into freeFormTagSet. A missing tag list leaves it null,
        // while an empty list gives an empty string.
        val tags = fragment.freeformTags?.map { it.freeformTagFragment.name }
        return FeedItem.ContentItem.StreamItem(
            streamModel = streamModel,
            trackingInfo = DiscoveryFeedTrackingInfo(
                channelId = streamModel.channel.id.toString(),
                modelTrackingId = responseId,
                itemTrackingId = edge.id,
                itemPositionOrganic = position,
                category = streamModel.game.orEmpty(),
                categoryId = streamModel.gameId.orEmpty(),
                freeFormTagSet = tags?.joinToString(","),
                title = streamModel.title.orEmpty(),
                contentType = "live",
                clipSlug = null,
                isClipFeatured = null
            ),
            itemCursor = edge.cursor,
            followModelResponse = content.broadcaster?.let {
                // Runs only when the broadcaster is present; without one, the item's follow info
                // is null.
                followingInfoParser.parseFollowingInfoFragment(it.userFollowingInfoFragment)
            },
            creatorColourInt = profileInfoParser.parseCreatorColor(content.broadcaster?.primaryColorHex),
            watchFireBehavior = watchFireBehavior,
            profileResponseModel = parseProfile(
                streamModel.channel,
                content.broadcaster?.channel?.channelProfileMetadataFragment,
                content.broadcaster?.primaryColorHex
            ),
            cclLabels = parseLabels(content.contentClassificationLabels?.map { it?.contentClassificationLabelFragment }),
            hasBrandedContentResponse = content.contentPolicyProperties?.hasBrandedContent
        )
    }

    private fun parseClipItem(
        content: FeedItemsQuery.Content,
        edge: FeedItemsQuery.Edge,
        responseId: String,
        position: Int,
        watchFireBehavior: DiscoveryFeedWatchFireBehavior?
    ): FeedItem.ContentItem.ClipItem? {
        // Without a parsed clip model there is no item, and the edge is skipped.
        val clipModel = clipModelParser.parseClipModel(content.clipModelFragment) ?: return null
        val broadcaster = content.broadcaster
        // With no broadcaster, or when the channel parser returns null, a default ChannelModel()
        // is used for the profile. The clip's game name and id are handed to the channel parser,
        // and a non-numeric game id becomes null.
        val channelModel = broadcaster?.let {
            channelModelParser.parseChannelModel(
                it.channelModelWithoutStreamModelFragment,
                clipModel.gameName,
                clipModel.gameId?.toLongOrNull()
            )
        } ?: ChannelModel()
        // categoryId prefers the response's own game id over the clip model's, and is empty if
        // neither is present. Unlike stream items, clip items set no branded-content flag.
        return FeedItem.ContentItem.ClipItem(
            clipModel = clipModel,
            trackingInfo = DiscoveryFeedTrackingInfo(
                channelId = clipModel.broadcasterId.toString(),
                modelTrackingId = responseId,
                itemTrackingId = edge.id,
                itemPositionOrganic = position,
                category = clipModel.gameName.orEmpty(),
                categoryId = content.game?.id ?: clipModel.gameId.orEmpty(),
                freeFormTagSet = null,
                title = clipModel.title.orEmpty(),
                contentType = "clip",
                clipSlug = clipModel.slug,
                isClipFeatured = clipModel.featured
            ),
            itemCursor = edge.cursor,
            followModelResponse = broadcaster?.let {
                followingInfoParser.parseFollowingInfoFragment(it.userFollowingInfoFragment)
            },
            creatorColourInt = profileInfoParser.parseCreatorColor(broadcaster?.primaryColorHex),
            watchFireBehavior = watchFireBehavior,
            profileResponseModel = parseProfile(
                channelModel,
                broadcaster?.channel?.channelProfileMetadataFragment,
                broadcaster?.primaryColorHex
            ),
            cclLabels = parseLabels(content.contentClassificationLabels?.map { it?.contentClassificationLabelFragment })
        )
    }

    private fun parseAdKey(
        ad: FeedItemsQuery.OnFeedAd,
        edge: FeedItemsQuery.Edge,
        responseId: String,
        position: Int
    ): FeedItem.DiscoveryFeedAdKey? {
        // An ad of unknown type returns null, so the slot is dropped and no position is used.
        val adType = when (ad.type) {
            FeedAdType.FIRST_FEED -> FeedItem.DiscoveryFeedAdKey.AdType.FirstFeed
            FeedAdType.MID_FEED -> FeedItem.DiscoveryFeedAdKey.AdType.MidFeed
            FeedAdType.UNKNOWN__ -> return null
        }
        // The ad slot takes the current organic position, the same one the next content item will
        // receive.
        return FeedItem.DiscoveryFeedAdKey(
            adPlacementId = ad.id,
            itemPositionOrganic = position,
            itemCursor = edge.cursor,
            adSessionId = ad.adSessionID,
            adType = adType,
            modelTrackingId = responseId
        )
    }

    /**
     * Stream and clip items build their profile the same way, from a channel model plus the
     * broadcaster's profile metadata and color, either of which may be null.
     */
    private fun parseProfile(
        channelModel: ChannelModel,
        profileMetadata: ChannelProfileMetadataFragment?,
        creatorColor: String?
    ): ProfileResponseModel = ProfileResponseModel.DefaultProfileResponse(
        channelModel,
        profileInfoParser.parseProfileCardResponse(profileMetadata, creatorColor)
    )

    /**
     * A null list becomes empty, and null labels are removed before each remaining label goes
     * through the label parser.
     */
    private fun parseLabels(labels: List<ContentClassificationLabelFragment?>?): List<ContentLabel> =
        labels.orEmpty().filterNotNull().map(contentLabelParser::parseContentLabel)

    private fun parseWatchFireBehavior(watchBehavior: FeedItemsQuery.WatchBehavior): DiscoveryFeedWatchFireBehavior? {
        // Only breakpoint behavior is read; any other kind gives null, and every item in the
        // response then carries null.
        val breakpoints = watchBehavior.watchFireBehavior.onBreakpoints ?: return null
        return DiscoveryFeedWatchFireBehavior.Breakpoints(
            intervals = breakpoints.watchInteractionIntervals.map {
                DiscoveryFeedWatchFireBehavior.Breakpoints.Interval(it.intervalSeconds, it.durationSeconds)
            },
            maxStreamWatchSeconds = watchBehavior.maxStreamWatchSeconds?.toLong()
        )
    }
}
