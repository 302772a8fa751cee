/*
 * Wraps the GraphQL video queries and the delete mutation behind IVodApi, returning Rx Singles or
 * a Completable. Each method builds a query from its arguments, converting the VodRequestType into
 * broadcast types with toGql, and passes it to gqlService along with a parser. Most list parsing
 * is handed to VodModelParser: channel and game lookups come in a plain VodResponse form and a
 * paged VodsListResponse form. The paged form carries a cursor that callers pass back as `after`
 * to get the next page.
 */
package tv.twitch.android.shared.player.network.vod

import com.apollographql.apollo3.api.Optional

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.videos.VodResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.StringUtils
import tv.twitch.gql.ChannelVodsQuery
import tv.twitch.gql.DeleteVideosMutation
import tv.twitch.gql.FollowedVodsQuery
import tv.twitch.gql.GameVodsQuery
import tv.twitch.gql.VodModelQuery
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.DeleteVideosInput
import tv.twitch.gql.type.VideoConnectionOptionsInput
import tv.twitch.gql.type.VideoSort

class VodApi @Inject constructor(
    private val gqlService: GraphQlService,
    @Named("krakenRetrofit") retrofit: Retrofit,
    private val coreVodModelParser: CoreVodModelParser,
    private val vodModelParser: VodModelParser
) : IVodApi {
    /**
     * Built from the injected Retrofit instance; VodsService, declared below, has no members.
     */
    private val vodsService = retrofit.create(VodsService::class.java)

    override fun getVod(vodId: String): Single<VodModel> {
        // A missing video or fragment reaches parseVodModel as null, and its result becomes the
        // Single's value.
        return gqlService.singleForQuery(VodModelQuery(vodId), { data ->
            coreVodModelParser.parseVodModel(data.video?.vodModelFragment)
        }, true)
    }

    /**
     * The identifier goes through StringUtils.removeVodId before being sent as the only id in the
     * delete input.
     */
    override fun deleteVod(identifier: String): Completable {
        return gqlService.singleForMutation(
            DeleteVideosMutation(DeleteVideosInput(listOf(StringUtils.removeVodId(identifier)))),
            { data -> data.deleteVideos?.videos?.map { it.id } }
        ).ignoreElement()
    }

    /**
     * Always fetches the first page: the count is always sent and the cursor and options are left
     * absent.
     */
    override fun getChannelVods(channelId: Int, type: VodRequestType, limit: Int): Single<VodResponse> {
        val query = ChannelVodsQuery(
            channelId.toString(),
            types = Optional.Present(toGql(type)),
            vodCount = Optional.Present(limit),
            vodCursor = Optional.Absent,
            options = Optional.Absent
        )

        return gqlService.singleForQuery(query, vodModelParser::parseVodResponse, true)
    }

    /**
     * Paged variant: any of limit, after or filter that is null is left out of the query, not sent
     * as null.
     */
    override fun getChannelVodsList(
        channelId: Int,
        type: VodRequestType,
        limit: Int?,
        after: String?,
        filter: String?
    ): Single<VodsListResponse> {
        val query = ChannelVodsQuery(
            channelId.toString(),
            types = Optional.Present(toGql(type)),
            vodCount = Optional.presentIfNotNull(limit),
            vodCursor = Optional.presentIfNotNull(after),
            options = Optional.presentIfNotNull(filter?.let { videoTypeFilter ->
                VideoConnectionOptionsInput(
                    Optional.Present(listOf(videoTypeFilter))
                )
            })
        )

        return gqlService.singleForQuery(
            query,
            { data -> vodModelParser.parseVodsListResponse(data, type) },
            true
        )
    }

    /**
     * Uses the same game query as getVideosForGame, sorted by views, but parses to a VodResponse
     * that has no cursor or next-page flag.
     */
    override fun fetchVodsForGame(
        game: String,
        type: VodRequestType,
        limit: Int?,
        after: String?
    ): Single<VodResponse> {
        val query = GameVodsQuery(
            game,
            vodCount = Optional.presentIfNotNull(limit),
            vodCursor = Optional.presentIfNotNull(after),
            types = Optional.Present(toGql(type)),
            sortMethod = VideoSort.VIEWS
        )
        return gqlService.singleForQuery(query, vodModelParser::parseVodResponse, true)
    }

    /**
     * Paged counterpart of fetchVodsForGame; the result has the cursor and hasNextPage that
     * callers need to continue.
     */
    override fun getVideosForGame(
        game: String,
        type: VodRequestType,
        limit: Int?,
        after: String?
    ): Single<VodsListResponse> {
        val query = GameVodsQuery(
            game,
            vodCount = Optional.presentIfNotNull(limit),
            vodCursor = Optional.presentIfNotNull(after),
            types = Optional.Present(toGql(type)),
            sortMethod = VideoSort.VIEWS
        )
        return gqlService.singleForQuery(
            query,
            { data -> vodModelParser.parseGameVodsListResponse(data, type) },
            true
        )
    }

    /**
     * Fetches videos for the current user, with no channel or game id; a null limit or cursor is
     * left out of the query.
     */
    override fun getFollowedVods(type: VodRequestType, limit: Int?, after: String?): Single<VodsListResponse> {
        val query = FollowedVodsQuery(
            vodCount = Optional.presentIfNotNull(limit),
            vodCursor = Optional.presentIfNotNull(after),
            types = Optional.Present(toGql(type))
        )
        return gqlService.singleForQuery(query, { data -> vodModelParser.parseFollowedVodsListResponse(data, type) }, true)
    }

    interface VodsService

    /**
     * Maps one request type to the broadcast types sent to the server, for example
     * PAST_BROADCAST_AND_UPLOAD gives [ARCHIVE, UPLOAD] and ALL gives all four types. Because this
     * is a when expression with no else branch, adding a VodRequestType value will not compile
     * until a branch is added here.
     */
    private fun toGql(type: VodRequestType): List<BroadcastType> {
        return when (type) {
            VodRequestType.HIGHLIGHT -> listOf(BroadcastType.HIGHLIGHT)
            VodRequestType.PAST_BROADCAST -> listOf(BroadcastType.ARCHIVE)
            VodRequestType.UPLOAD -> listOf(BroadcastType.UPLOAD)
            VodRequestType.PAST_BROADCAST_AND_UPLOAD -> listOf(BroadcastType.ARCHIVE, BroadcastType.UPLOAD)
            VodRequestType.PAST_PREMIERE -> listOf(BroadcastType.PAST_PREMIERE)
            VodRequestType.ALL -> listOf(BroadcastType.ARCHIVE, BroadcastType.PAST_PREMIERE, BroadcastType.HIGHLIGHT, BroadcastType.UPLOAD)
        }
    }
}
