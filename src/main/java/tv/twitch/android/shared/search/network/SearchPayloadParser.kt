/*
 * Converts search GraphQL results into models for the search screen. Aggregate results are split
 * into channel, tagged-channel, category, video and related-stream sections, and other parsers
 * return plain lists of users, streams and tags or a follow result. The aggregate entry builds one
 * Tracking from the page number, query and request ids and passes it to each section parser, which
 * calls Tracking.info once per kept result. Core model parsers do the per-item work, and an item
 * whose model can't be parsed is dropped rather than failing the section. A live channel's stream
 * model is built around a copy of that channel.
 */
package tv.twitch.android.shared.search.network

import java.text.ParseException
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreScheduleParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.ChannelsSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.ChannelsWithTagSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.RelatedStreamsSearchPayload
import tv.twitch.android.shared.search.pub.model.SearchFollowResponse
import tv.twitch.android.shared.search.pub.model.SearchSectionTrackingInfo
import tv.twitch.android.shared.search.pub.model.SearchTrackingContentId
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.search.pub.model.SubSection
import tv.twitch.android.shared.search.pub.model.VideosSectionSearchPayload
import tv.twitch.android.shared.viewer.network.FollowResponseParser
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.FollowInSearchMutation
import tv.twitch.gql.SearchApplicableTagsQuery
import tv.twitch.gql.SearchCategoriesQuery
import tv.twitch.gql.SearchCategoryTagsQuery
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.SearchFreeformTagsV2Query
import tv.twitch.gql.SearchLiveFreeformTagsInCategoryQuery
import tv.twitch.gql.SearchLiveFreeformTagsQuery
import tv.twitch.gql.SearchLiveTagsQuery
import tv.twitch.gql.SearchStreamsQuery
import tv.twitch.gql.SearchUserQuery
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment

/**
 * Turns the search queries' responses into the search screen's sections. Each result gets its own
 * tracking info with the page, query and request ids it was fetched with.
 */
class SearchPayloadParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val streamModelParser: CoreStreamModelParser,
    private val gameModelParser: CoreGameModelParser,
    private val vodModelParser: CoreVodModelParser,
    private val clipModelParser: CoreClipModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val scheduleParser: CoreScheduleParser,
    private val profileInfoParser: ProfileInfoParser,
    private val followResponseParser: FollowResponseParser,
    private val accountManager: TwitchAccountManager,
    private val coreDateUtil: CoreDateUtil
) {

    /**
     * Carries the per-request values shared by every item of one response; it is built once per
     * parse call.
     */
    private class Tracking(
        val pageNumber: Int,
        val currentQuery: String,
        val requestId: String,
        val pastRequestId: String?
    ) {
        /**
         * Each call draws a new UUID, so no two items share an srpItemTrackingId, even within one
         * section. isMatureContentBlurred is always left null here.
         */
        fun info(subSection: SubSection, contentId: SearchTrackingContentId, isLive: Boolean) = SearchTrackingInfo(
            srpItemTrackingId = UUID.randomUUID().toString(),
            isLive = isLive,
            searchPageNumber = pageNumber,
            currentQuery = currentQuery,
            requestId = requestId,
            pastRequestId = pastRequestId,
            subSection = subSection,
            contentId = contentId,
            isMatureContentBlurred = null
        )
    }

    /**
     * Each section is null when its field is absent, and currentQuery is copied into the response
     * unchanged. Categories go through parseGamesPayload, which builds its own Tracking from the
     * same values.
     */
    fun parseAggregateSearchResponseModel(
        data: SearchForQuery.Data,
        pageNumber: Int,
        currentQuery: String,
        currentRequestId: String,
        pastRequestId: String?
    ): AggregateSearchResponseModel {
        val tracking = Tracking(pageNumber, currentQuery, currentRequestId, pastRequestId)
        // A null searchFor gives a response whose sections are all null, the category section
        // included.
        val searchFor = data.searchFor
        return AggregateSearchResponseModel(
            channelsSection = searchFor?.channels?.let { parseChannels(it, tracking) },
            channelsWithTagSection = searchFor?.channelsWithTag?.let { parseChannelsWithTag(it, tracking) },
            categoriesSection = parseGamesPayload(data, pageNumber, currentQuery, currentRequestId, pastRequestId),
            videosSection = searchFor?.videos?.let { parseVideos(it, tracking) },
            relatedStreamsSection = searchFor?.relatedLiveChannels?.let { parseRelatedStreams(it, tracking) },
            currentQuery = currentQuery
        )
    }

    /**
     * Category section of the aggregate search. It is null without searchFor or games; the cursor,
     * score and paging come straight from the games section.
     */
    fun parseGamesPayload(
        data: SearchForQuery.Data,
        pageNumber: Int,
        currentQuery: String,
        currentRequestId: String,
        pastRequestId: String?
    ): CategoriesSectionSearchPayload? {
        val games = data.searchFor?.games ?: return null
        val tracking = Tracking(pageNumber, currentQuery, currentRequestId, pastRequestId)
        // Categories that the game parser rejects are skipped. Each kept one is tracked by its
        // game id as a non-live Category item.
        return CategoriesSectionSearchPayload(
            categories = games.items.orEmpty().mapNotNull { item ->
                gameModelParser.parseGameModel(item.gameModelFragment)?.let { game ->
                    SectionResponse.Category.Base(
                        game,
                        tracking.info(SubSection.Category, SearchTrackingContentId.Category(game.id.toString()), false)
                    )
                }
            },
            categoryCursor = games.cursor,
            score = games.score,
            hasNextPage = games.pageInfo.hasNextPage
        )
    }

    /**
     * Category search with content classification. Each category keeps its mature and
     * region-restriction flags alongside the game.
     */
    fun parseGamesPayload(
        data: SearchCategoriesQuery.Data,
        pageNumber: Int,
        currentQuery: String,
        currentRequestId: String,
        pastRequestId: String?
    ): CategoriesSectionSearchPayload? {
        // A missing searchCategories gives null rather than an empty section.
        val categories = data.searchCategories ?: return null
        val tracking = Tracking(pageNumber, currentQuery, currentRequestId, pastRequestId)
        // Null edges are removed first, so the cursor below belongs to the last real edge. For
        // example, edges [a, null] give the cursor of a.
        val edges = categories.edges.orEmpty().filterNotNull()
        // This query carries no score, so score is null.
        return CategoriesSectionSearchPayload(
            categories = edges.mapNotNull { edge ->
                val fragment = edge.node.cclCategoryFragment
                // An edge whose game fails to parse is dropped from the list but still counts for
                // the cursor, since the cursor is taken from edges.
                gameModelParser.parseGameModel(fragment.gameModelFragment)?.let { game ->
                    SectionResponse.Category.ContentClassificationCategory(
                        ContentClassificationCategoryModel(game, fragment.isMature, fragment.isRestrictedForCurrentUserAndRegion),
                        tracking.info(SubSection.Category, SearchTrackingContentId.Category(game.id.toString()), false)
                    )
                }
            },
            categoryCursor = edges.lastOrNull()?.cursor,
            score = null,
            hasNextPage = categories.pageInfo.hasNextPage
        )
    }

    /**
     * Users whose channel model can't be parsed are left out, and a missing searchUsers gives an
     * empty list.
     */
    fun parseUsersPayload(data: SearchUserQuery.Data): List<ChannelModel> =
        data.searchUsers?.edges.orEmpty().mapNotNull { channelModelParser.parseChannelModel(it.node.channelModelFragment) }

    fun parseSearchStreamsResponse(data: SearchStreamsQuery.Data): List<StreamModel> =
        data.searchStreams?.edges.orEmpty().mapNotNull {
            // Only the plain stream fragment nested in the freeform-tags fragment is parsed, and
            // streams the parser rejects are dropped.
            streamModelParser.parseStreamModel(it.node.streamModelWithFreeformTagsFragment.streamModelFragment)
        }

    /**
     * These three tag readers map every returned tag with no filtering, and each gives an empty
     * list when its field is null.
     */
    fun parseSearchApplicableTagsResponse(data: SearchApplicableTagsQuery.Data): List<CuratedTag> =
        data.searchApplicableTags.orEmpty().map { tagModelParser.parseTagModel(it.tagModelFragment) }

    fun parseSearchCategoryTagsResponse(data: SearchCategoryTagsQuery.Data): List<CuratedTag> =
        data.searchCategoryTags.orEmpty().map { tagModelParser.parseTagModel(it.tagModelFragment) }

    fun parseSearchLiveTagsResponse(data: SearchLiveTagsQuery.Data): List<CuratedTag> =
        data.searchLiveTags.orEmpty().map { tagModelParser.parseTagModel(it.tagModelFragment) }

    /**
     * The query asks for one live stream carrying the typed tag: the tag is offered only when one is
     * live with it.
     */
    fun parseSearchLiveFreeformTagsInCategoryResponse(
        data: SearchLiveFreeformTagsInCategoryQuery.Data,
        currentQuery: String
    ): List<FreeformTag> =
        liveTag(data.game?.streams?.onStreamConnection?.edges?.any { it.node != null } == true, currentQuery)

    /**
     * Follows the same rule as the in-category version, but over streams in any category: the
     * typed query comes back as a tag only if some edge has a stream.
     */
    fun parseSearchLiveFreeformTagsResponse(
        data: SearchLiveFreeformTagsQuery.Data,
        currentQuery: String
    ): List<FreeformTag> =
        liveTag(data.streams?.onStreamConnection?.edges?.any { it.node != null } == true, currentQuery)

    /**
     * Null edges, null nodes and nodes without a tag name are skipped; the rest become a
     * FreeformTag by name.
     */
    fun parseFreeformTagsV2Response(data: SearchFreeformTagsV2Query.Data): List<FreeformTag> =
        data.searchFreeformTags?.onSearchFreeformTagsConnection?.edges.orEmpty()
            .mapNotNull { it?.node?.tagName?.let(::FreeformTag) }

    /**
     * Returns an Error when the server reports one. Otherwise it returns a Success built from the
     * followed user, or null when nothing usable came back.
     */
    fun parseSearchFollowResponse(data: FollowInSearchMutation.Data): SearchFollowResponse? {
        // A missing followUser gives null.
        val followUser = data.followUser ?: return null
        // An error takes precedence over any follow data. Its code is mapped by
        // FollowResponseParser, and the message is left empty.
        followUser.error?.let {
            return SearchFollowResponse.Error(followResponseParser.mapFollowUserError(it.code), "")
        }
        // A result with no error but also no followed user gives null as well.
        val user = followUser.follow?.user ?: return null
        // Without a channel, nextScheduleSegment is null and parseVodModel gets null for the
        // trailer.
        val channel = user.channel
        // The user id must parse as an Int, so an id such as "abc" makes the whole method return
        // null. recentBroadcast and topClip use only the first edge of the user's videos and
        // clips.
        return SearchFollowResponse.Success(
            channelId = user.id.toIntOrNull() ?: return null,
            displayName = user.displayName,
            creatorColor = profileInfoParser.parseCreatorColor(user.primaryColorHex),
            nextScheduleSegment = channel?.schedule?.nextSegment?.let {
                scheduleParser.parseScheduleSegment(it.scheduleSegmentFragment, null)
            },
            recentBroadcast = vodModelParser.parseVodModel(user.videos?.edges?.firstOrNull()?.node?.vodModelFragment),
            trailer = vodModelParser.parseVodModel(channel?.trailer?.video?.vodModelFragment),
            topClip = clipModelParser.parseClipModel(user.clips?.edges?.firstOrNull()?.node?.clipModelFragment)
        )
    }

    /**
     * The typed query is offered as a tag only when at least one live stream uses it. For example,
     * the query "cozy" with a matching stream gives [FreeformTag("cozy")], and without one gives
     * [].
     */
    private fun liveTag(isLive: Boolean, currentQuery: String): List<FreeformTag> =
        if (isLive) listOf(FreeformTag(currentQuery)) else emptyList()

    /**
     * Live channels become Live entries. The others become Channel entries carrying follow state
     * and the last broadcast date.
     */
    private fun parseChannels(channels: SearchForQuery.Channels, tracking: Tracking): ChannelsSectionSearchPayload {
        // Login state is read once per section rather than once per item, so every Channel entry
        // in the section gets the same value.
        val isLoggedIn = accountManager.isLoggedIn()
        return ChannelsSectionSearchPayload(
            channels = channels.items.orEmpty().mapNotNull { item ->
                val channel = parseChannel(item.channelModelWithoutStreamModelFragment) ?: return@mapNotNull null
                // Both branches track the entry by channel id; only isLive differs.
                val contentId = SearchTrackingContentId.Channel(channel.id.toString())
                val stream = item.stream?.streamModelWithoutChannelModelWithFreeformTagsFragment
                // A channel counts as live exactly when its item carries a stream fragment.
                if (stream != null) {
                    SectionResponse.Live(
                        parseStream(stream.streamModelWithoutChannelModelFragment, channel),
                        null,
                        tracking.info(SubSection.Channel, contentId, true)
                    )
                } else {
                    // Follow state comes from item.self. With no self, the entry cannot follow, is
                    // not following and has notifications off. isFollowing only checks that a
                    // follower record exists.
                    SectionResponse.Channel(
                        channelModel = channel,
                        searchTrackingInfo = tracking.info(SubSection.Channel, contentId, false),
                        lastLiveDate = parseDate(item.lastBroadcast?.startedAt),
                        canFollow = item.self?.canFollow ?: false,
                        isFollowing = item.self?.follower != null,
                        notificationsOn = item.self?.follower?.notificationSettings?.isEnabled ?: false,
                        isLoggedIn = isLoggedIn
                    )
                }
            },
            channelCursor = channels.cursor,
            score = channels.score,
            hasNextPage = channels.pageInfo.hasNextPage
        )
    }

    /**
     * Keeps only channels that are live, and attaches the typed query as the tag each stream
     * matched.
     */
    private fun parseChannelsWithTag(
        section: SearchForQuery.ChannelsWithTag,
        tracking: Tracking
    ): ChannelsWithTagSectionSearchPayload {
        // The query doubles as the sub-section's tag and is shared by the item tracking and the
        // section tracking.
        val subSection = SubSection.ChannelsWithTag(tracking.currentQuery)
        return ChannelsWithTagSectionSearchPayload(
            streams = section.items.orEmpty().mapNotNull { item ->
                val channel = parseChannel(item.channelModelWithoutStreamModelFragment) ?: return@mapNotNull null
                // Offline channels are dropped here, whereas the channels section shows them as
                // Channel entries.
                val stream = item.stream?.streamModelWithoutChannelModelWithFreeformTagsFragment ?: return@mapNotNull null
                // Each entry is marked live and keyed by channel id under the ChannelsWithTag
                // sub-section.
                SectionResponse.Live(
                    parseStream(stream.streamModelWithoutChannelModelFragment, channel),
                    FreeformTag(tracking.currentQuery),
                    tracking.info(subSection, SearchTrackingContentId.Channel(channel.id.toString()), true)
                )
            },
            searchSectionTrackingInfo = SearchSectionTrackingInfo(
                tracking.currentQuery,
                tracking.requestId,
                tracking.pastRequestId,
                subSection
            ),
            channelCursor = section.cursor,
            score = section.score,
            hasNextPage = section.pageInfo.hasNextPage
        )
    }

    /**
     * Videos the vod parser rejects are dropped, and each kept one is tracked by its vod id.
     */
    private fun parseVideos(videos: SearchForQuery.Videos, tracking: Tracking): VideosSectionSearchPayload =
        VideosSectionSearchPayload(
            videos = videos.items.orEmpty().mapNotNull { item ->
                vodModelParser.parseVodModel(item.vodModelFragment)?.let { vod ->
                    SectionResponse.Video(vod, tracking.info(SubSection.Video, SearchTrackingContentId.Vod(vod.id), false))
                }
            },
            videoCursor = videos.cursor,
            score = videos.score,
            hasNextPage = videos.pageInfo.hasNextPage
        )

    /**
     * As in the tag section, only live channels are kept. A missing score becomes 0, and this
     * section carries no cursor or paging.
     */
    private fun parseRelatedStreams(section: SearchForQuery.RelatedLiveChannels, tracking: Tracking): RelatedStreamsSearchPayload =
        RelatedStreamsSearchPayload(
            streams = section.items.orEmpty().mapNotNull { item ->
                val channel = parseChannel(item.channelModelWithoutStreamModelFragment) ?: return@mapNotNull null
                // This section reads item.stream directly, while the other sections go through its
                // freeform-tags fragment.
                val stream = item.stream ?: return@mapNotNull null
                SectionResponse.Live(
                    parseStream(stream.streamModelWithoutChannelModelFragment, channel),
                    null,
                    tracking.info(SubSection.RelatedStreams, SearchTrackingContentId.Channel(channel.id.toString()), true)
                )
            },
            score = section.score ?: 0
        )

    /**
     * Shared by the channel, tagged and related sections so all three parse channels the same way;
     * a null result drops the item.
     */
    private fun parseChannel(fragment: ChannelModelWithoutStreamModelFragment): ChannelModel? =
        channelModelParser.parseChannelModel(fragment, null, null)

    /**
     * The stream's game replaces the channel's game name and id before the stream is built, and a
     * game id that isn't numeric becomes null. copy leaves the passed channel unchanged.
     */
    private fun parseStream(stream: StreamModelWithoutChannelModelFragment, channel: ChannelModel): StreamModel =
        streamModelParser.parseStreamModel(
            stream,
            channel.copy(game = stream.game?.name, gameId = stream.game?.id?.toLongOrNull())
        )

    /**
     * A null or unparseable start time gives a null date instead of failing the whole section.
     */
    private fun parseDate(date: String?): Date? = date?.let {
        try {
            coreDateUtil.parseStandardizeDate(it)
        } catch (e: ParseException) {
            null
        }
    }
}
