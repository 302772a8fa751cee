/*
 * Builds one DynamicContentQueryResponse from one discovery tab response. Featured streams are
 * read first, then every shelf edge goes through parseShelf. parseShelf reads its items through
 * parseShelfItem, which hands each stream, video, clip or game to its injected parser. Streams are
 * wrapped with guest star details from their broadcaster. The paging cursor comes from the last
 * shelf edge. The only state held is the injected parsers, so separate calls do not affect each
 * other.
 */
package tv.twitch.android.shared.viewer.network

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.apollo.schema.GuestStarDetailsModelParser
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DiscoveryShelfTrackingInfo
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.DynamicContentSection
import tv.twitch.android.models.DynamicContentSectionStyle
import tv.twitch.android.models.DynamicContentSectionType
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.SourceType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.api.pub.DynamicContentQueryResponse
import tv.twitch.gql.DiscoveryTabQuery
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.type.SourceType as SourceTypeGql

/**
 * Turns the discovery tab's response into sections: the featured streams first (on the first page
 * only, when there are any), then one recommendation section per shelf, with its title tokens and
 * tracking. Each item's tracking names the shelf's row, its position in the shelf, the shelf's
 * position and the request it came from. Items and shelves that can't be read are left out.
 */
class DynamicContentQueryResponseParser @Inject constructor(
    private val streamModelParser: CoreStreamModelParser,
    private val vodModelParser: CoreVodModelParser,
    private val clipModelParser: CoreClipModelParser,
    private val gameModelParser: CoreGameModelParser,
    private val guestStarDetailsModelParser: GuestStarDetailsModelParser,
    private val shelfTitleParser: ShelfTitleParser
) {

    fun parseDynamicContentQueryResponse(data: DiscoveryTabQuery.Data, requestId: String): DynamicContentQueryResponse {
        val sections = mutableListOf<DynamicContentSection>()
        // When present, the featured section always comes before every shelf section.
        parseFeaturedSection(data.featuredStreams, requestId)?.let { sections.add(it) }
        // Null edges are removed before indexing, but a shelf that later yields no section still
        // uses up its index. For example, with three shelves and the second one unreadable, the
        // sections that remain carry row positions 0 and 2.
        val edges = data.shelves?.edges.orEmpty().filterNotNull()
        edges.forEachIndexed { shelfIndex, edge ->
            parseShelf(edge.node, shelfIndex, requestId)?.let { sections.add(it) }
        }
        // The cursor comes from the last shelf edge whether or not that shelf produced a section;
        // a missing shelves block or page info gives no next page.
        return DynamicContentQueryResponse(
            sections = sections,
            cursor = edges.lastOrNull()?.cursor,
            hasNextPage = data.shelves?.pageInfo?.hasNextPage ?: false
        )
    }

    private fun parseFeaturedSection(
        featuredStreams: List<DiscoveryTabQuery.FeaturedStream?>?,
        requestId: String
    ): DynamicContentSection? {
        // Entries without a stream, or whose stream fails to parse, are dropped before mapIndexed,
        // so item positions run 0, 1, 2 and so on with no gaps. isSponsored travels in a pair
        // because the parsed stream no longer carries the featured wrapper.
        val items = featuredStreams.orEmpty().filterNotNull().mapNotNull { featured ->
            featured.stream?.let {
                parseStream(it.streamModelWithFreeformTagsFragment, it.broadcaster?.guestStarSessionDetailsFragment)
            }?.let { featured.isSponsored to it }
        }.mapIndexed { index, (isSponsored, stream) ->
            DynamicContentItem(
                trackingInfo = ItemImpressionTrackingInfo(
                    itemTrackingId = (stream.streamModel as? StreamModel)?.id?.toString() ?: UUID.randomUUID().toString(),
                    section = FEATURED_SECTION_ID,
                    channelId = stream.streamModel.getChannelId(),
                    itemPosition = index,
                    rowPosition = 0,
                    contentType = ContentType.LIVE,
                    streamCcu = stream.streamModel.viewerCount,
                    requestId = requestId,
                    navTag = Discover.CarouselPromo,
                    sourceType = if (isSponsored == true) SourceType.Sponsored else null,
                    categoryName = stream.streamModel.game,
                    guestStarTrackingModel = stream.guestStarDetailsModel?.trackingInfo,
                    tags = stream.streamModel.tags,
                ),
                item = stream
            )
        }
        // An empty list gives no section at all, so such a response starts directly with the first
        // shelf.
        return items.takeIf { it.isNotEmpty() }?.let {
            // The featured section is built with a null section type, unlike the shelf sections.
            DynamicContentSection(FEATURED_SECTION_ID, null, DynamicContentSectionStyle.LIST, it)
        }
    }

    private fun parseShelf(node: DiscoveryTabQuery.Node, shelfIndex: Int, requestId: String): DynamicContentSection? {
        val shelfTracking = node.trackingInfo
        // Unreadable shelf items are dropped before mapIndexed, so itemPosition counts only the
        // items that were kept.
        val items = node.content.edges.orEmpty().filterNotNull().mapNotNull { edge ->
            parseShelfItem(edge.node)?.let { edge to it }
        }.mapIndexed { index, (edge, parsed) ->
            val (item, contentType) = parsed
            DynamicContentItem(
                trackingInfo = ItemImpressionTrackingInfo(
                    itemTrackingId = edge.trackingID,
                    section = shelfTracking.rowName,
                    modelTrackingId = node.id,
                    gameId = (item as? GameModel)?.id?.toString(),
                    vodId = (item as? VodModel)?.id,
                    channelId = (item as? StreamModelWithGuestStarInfoModel)?.streamModel?.getChannelId(),
                    itemPosition = index,
                    rowPosition = shelfIndex,
                    contentType = contentType,
                    reasonType = shelfTracking.reasonType,
                    reasonTarget = shelfTracking.reasonTarget,
                    reasonTargetType = shelfTracking.reasonTargetType,
                    rowName = shelfTracking.rowName,
                    streamCcu = (item as? StreamModelWithGuestStarInfoModel)?.streamModel?.viewerCount,
                    requestId = requestId,
                    navTag = if (contentType == ContentType.GAME) Discover.GameRec else Discover(),
                    promotionsCampaignId = edge.promotionsCampaignID,
                    sourceType = parseSourceType(edge.sourceType),
                    guestStarTrackingModel = (item as? StreamModelWithGuestStarInfoModel)?.guestStarDetailsModel?.trackingInfo,
                ),
                item = item
            )
        }
        // A shelf whose items all fail to parse is dropped entirely, together with its title and
        // tracking.
        if (items.isEmpty()) return null
        return DynamicContentSection(
            id = node.id,
            sectionType = DynamicContentSectionType.RecommendationSection(
                DiscoveryShelfTrackingInfo(
                    shelfTracking.reasonTarget,
                    shelfTracking.reasonTargetType,
                    shelfTracking.reasonType,
                    shelfTracking.rowName
                ),
                shelfTitleParser.parseTitleTokens(node.title.shelfTitleFragment)
            ),
            sectionStyle = DynamicContentSectionStyle.LIST,
            items = items
        )
    }

    /**
     * The node's possible types are tried in a fixed order: stream, video, clip, game. The first
     * one present decides the result, even if its parse fails, and then null is returned without
     * trying the rest. A node of none of these types also gives null.
     */
    private fun parseShelfItem(node: DiscoveryTabQuery.Node1?): Pair<Any, ContentType>? {
        node ?: return null
        node.onStream?.let { stream ->
            return parseStream(stream.streamModelWithFreeformTagsFragment, stream.broadcaster?.guestStarSessionDetailsFragment)
                ?.let { it to ContentType.LIVE }
        }
        node.onVideo?.let { video -> return vodModelParser.parseVodModel(video.vodModelFragment)?.let { it to ContentType.VOD } }
        node.onClip?.let { clip -> return clipModelParser.parseClipModel(clip.clipModelFragment)?.let { it to ContentType.CLIP } }
        node.onGame?.let { game -> return gameModelParser.parseGameModel(game.gameModelFragment)?.let { it to ContentType.GAME } }
        return null
    }

    private fun parseStream(
        fragment: StreamModelWithFreeformTagsFragment,
        guestStarDetails: GuestStarSessionDetailsFragment?
    ): StreamModelWithGuestStarInfoModel? =
        streamModelParser.parseStreamModel(fragment.streamModelFragment)?.let {
            // The stream is kept whether or not guest star details exist; the guest star parser
            // receives null when the broadcaster or its session call is missing.
            StreamModelWithGuestStarInfoModel(
                streamModel = it,
                guestStarDetailsModel = guestStarDetailsModelParser.parseGuestStarDetailsModel(
                    guestStarDetails?.channel?.guestStarSessionCall
                )
            )
        }

    /**
     * Only promotion and sponsored are mapped; every other schema value, including unknown ones,
     * gives no source type.
     */
    private fun parseSourceType(sourceType: SourceTypeGql): SourceType? = when (sourceType) {
        SourceTypeGql.PROMOTION -> SourceType.Promotion
        SourceTypeGql.SPONSORED -> SourceType.Sponsored
        else -> null
    }

    private companion object {
        const val FEATURED_SECTION_ID = "featured"
    }
}
