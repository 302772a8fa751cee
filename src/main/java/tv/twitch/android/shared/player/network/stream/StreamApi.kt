/*
 * Builds GraphQL queries for live-stream listings, resume-watching videos, single streams and
 * recommendations, sends each through the shared GraphQlService and turns the responses into app
 * models with the injected parsers. Each public method reads the freeform-tag and guest-star
 * experiment flags at call time and passes them into the query, so the response shape follows the
 * current flag values. Plain arguments are wrapped in Apollo Optional values: a null cursor or
 * request id becomes Absent and is left out of the request, while lists are always sent, even when
 * empty. Single-stream lookups go through streamMap, which turns a missing stream into an error.
 */
package tv.twitch.android.shared.player.network.stream

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.StreamModelParser
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.language.picker.toApiLanguage
import tv.twitch.android.shared.player.network.vod.VodModelParser
import tv.twitch.gql.FollowedLiveChannelsQuery
import tv.twitch.gql.PopularStreamsQuery
import tv.twitch.gql.RecommendedStreamsForUserQuery
import tv.twitch.gql.ResumeWatchingVideosQuery
import tv.twitch.gql.StreamModelFromNameQuery
import tv.twitch.gql.StreamModelQuery
import tv.twitch.gql.StreamsForGameQuery
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.StreamRecommendationsFilters

class StreamApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val streamModelParser: StreamModelParser,
    private val vodModelParser: VodModelParser,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val guestStarExperiment: GuestStarExperiment,
) : IStreamApi {
    /**
     * Fetches a page of streams across all categories, splitting the mixed tag list by type before
     * querying.
     */
    override fun getStreamsSingle(
        first: Int,
        after: String?,
        sort: StreamSort,
        tags: List<Tag>,
        languages: List<BroadcasterLanguage>,
        requestId: String?
    ): Single<PaginatedStreamResponse> {
        // These locals shadow the parameters, so from here on each name refers to the
        // Optional-wrapped value sent in the query.
        val first = Optional.Present(first)
        val after = Optional.presentIfNotNull(after)
        val languages = Optional.Present(languages.map { it.toApiLanguage() })
        // Curated tags are sent by id and freeform tags by name; a list with one of each yields
        // two single-element lists, and a tag of any other Tag subtype is dropped.
        val curatedTags = Optional.Present(tags.filterIsInstance<CuratedTag>().map { it.id })
        val freeformTags = Optional.Present(tags.filterIsInstance<FreeformTag>().map { it.name })
        val freeformTagsEnabled = freeformTagsExperiment.isFreeformTagsEnabled
        val isGuestStarDiscoveryCardEnabled = guestStarExperiment.isGuestStarDiscoveryCardEnabled
        // The local enum is converted to the generated GraphQL enum before being wrapped.
        val sort = Optional.Present(sort.toGql())
        val requestId = Optional.presentIfNotNull(requestId)
        // The recommendations context always names the platform as "android".
        val context = Optional.Present(RecommendationsContext(platform = Optional.Present("android")))

        // The parser reads only the streams field of the response.
        return gqlService.singleForQuery(
            PopularStreamsQuery(
                first = first,
                cursor = after,
                languages = languages,
                tags = curatedTags,
                freeformTags = freeformTags,
                includesFreeformTags = freeformTagsEnabled,
                sort = sort,
                requestID = requestId,
                recommendationsContext = context,
                includeGuestStarSessionDetails = isGuestStarDiscoveryCardEnabled,
            ),
            { response -> streamModelParser.parsePaginatedStreamResponse(response.streams) },
            true,
        )
    }

    /**
     * Same request as getStreamsSingle but scoped to one game by name, so the two methods must be
     * kept in step when query fields change.
     */
    override fun getStreamsForGameSingle(
        game: String?,
        first: Int,
        after: String?,
        sort: StreamSort,
        tags: List<Tag>,
        languages: List<BroadcasterLanguage>,
        requestId: String?
    ): Single<PaginatedStreamResponse> {
        // Present(game) sends a null game as an explicit null, unlike after and requestId, which
        // are omitted when null.
        val game = Optional.Present(game)
        val first = Optional.Present(first)
        val after = Optional.presentIfNotNull(after)
        val languages = Optional.Present(languages.map { it.toApiLanguage() })
        val curatedTags = Optional.Present(tags.filterIsInstance<CuratedTag>().map { it.id })
        val freeformTags = Optional.Present(tags.filterIsInstance<FreeformTag>().map { it.name })
        val freeformTagsEnabled = freeformTagsExperiment.isFreeformTagsEnabled
        val isGuestStarDiscoveryCardEnabled = guestStarExperiment.isGuestStarDiscoveryCardEnabled
        val sort = Optional.Present(sort.toGql())
        val requestId = Optional.presentIfNotNull(requestId)
        val context = Optional.Present(RecommendationsContext(platform = Optional.Present("android")))

        return gqlService.singleForQuery(
            StreamsForGameQuery(
                name = game,
                first = first,
                cursor = after,
                languages = languages,
                tags = curatedTags,
                freeformTags = freeformTags,
                includesFreeformTags = freeformTagsEnabled,
                sort = sort,
                requestID = requestId,
                recommendationsContext = context,
                includeGuestStarSessionDetails = isGuestStarDiscoveryCardEnabled
            ),
            { response -> streamModelParser.parsePaginatedStreamResponse(response.game?.streams) },
            true,
        )
    }

    override fun getResumeWatchingSingle(first: Int) = gqlService.singleForQuery(
        ResumeWatchingVideosQuery(first),
        vodModelParser::parseResumeWatchingResponse,
        true
    )

    /**
     * Unlike the listing methods, this passes the whole response to the parser through a method
     * reference.
     */
    override fun getFollowedLiveChannelsSingle(first: Int, after: String?) = gqlService.singleForQuery(
        FollowedLiveChannelsQuery(first, Optional.presentIfNotNull(after), includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled, includeGuestStarSessionDetails = guestStarExperiment.isGuestStarDiscoveryCardEnabled),
        streamModelParser::parsePaginatedStreamResponse,
        true,
    )

    /**
     * Looks up a stream by numeric channel id, sent as a string; an offline channel ends in
     * StreamOfflineError.
     */
    override fun getStream(channelId: Int): Single<StreamModel> = streamMap(
        gqlService.singleForQuery(
            StreamModelQuery(Optional.Present(channelId.toString()), includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled),
            streamModelParser::parseStreamModelQueryResponse,
            true
        )
    )

    /**
     * Same lookup as getStream but keyed by channel name.
     */
    override fun getStreamFromChannelName(channelName: String?): Single<StreamModel> = streamMap(
        gqlService.singleForQuery(
            StreamModelFromNameQuery(Optional.Present(channelName), includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled),
            streamModelParser::parseStreamModelQueryResponse,
            true
        )
    )

    /**
     * Each call creates a fresh random request id, sends it as recID and also hands it to the
     * parser, so the parsed models carry the same id as the request.
     */
    override fun getRecommendedStreams(first: Int, location: RecommendedStreamsLocation, blockedChanelIds: List<String>?): Single<List<StreamModelWithGuestStarInfoModel>> {
        val requestId = UUID.randomUUID().toString()
        return gqlService.singleForQuery(
            RecommendedStreamsForUserQuery(
                Optional.Present(first),
                recID = requestId,
                location = location.locationString,
                context = RecommendationsContext(platform = Optional.Present("android")),
                filters = Optional.Present(StreamRecommendationsFilters(Optional.presentIfNotNull(blockedChanelIds))),
                includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled,
                includeGuestStarSessionDetails = guestStarExperiment.isGuestStarDiscoveryCardEnabled
            ),
            { data -> streamModelParser.parseStreamModels(data, requestID = requestId) },
            true
        )
    }

    /**
     * Converts a missing stream in the response into StreamOfflineError, so callers get a failed
     * Single instead of a null value.
     */
    private fun streamMap(single: Single<StreamModelParser.StreamModelQueryResponse>): Single<StreamModel> = single.map {
        it.stream ?: throw IStreamApi.StreamOfflineError()
    }

    /**
     * The when is exhaustive over the enum, so adding a StreamSort constant breaks compilation
     * until it is mapped here; UNKNOWN maps to the generated UNKNOWN__ constant.
     */
    private fun StreamSort.toGql() = when (this) {
        StreamSort.VIEWER_COUNT -> tv.twitch.gql.type.StreamSort.VIEWER_COUNT
        StreamSort.VIEWER_COUNT_ASC -> tv.twitch.gql.type.StreamSort.VIEWER_COUNT_ASC
        StreamSort.RECENT -> tv.twitch.gql.type.StreamSort.RECENT
        StreamSort.RELEVANCE -> tv.twitch.gql.type.StreamSort.RELEVANCE
        StreamSort.CSGO_SKILL -> tv.twitch.gql.type.StreamSort.CSGO_SKILL
        StreamSort.LOL_SUMMONER_RANK -> tv.twitch.gql.type.StreamSort.LOL_SUMMONER_RANK
        StreamSort.UNKNOWN -> tv.twitch.gql.type.StreamSort.UNKNOWN__
    }
}
