/*
 * Each public method pulls the streams out of one query's response shape and passes every stream's
 * StreamModelFragment to CoreStreamModelParser, wrapping each result with null guest star info.
 * Paged results carry the last edge's cursor and the hasNextPage flag. Popular and per-game
 * streams share parseStreamConnection because both carry the same connection fragment, while the
 * followed queries walk user edges instead. Single-stream queries return StreamModelQueryResponse,
 * and recommendations are stamped with the request id.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.gql.FollowedContentFirstPageQuery
import tv.twitch.gql.FollowedLiveChannelsQuery
import tv.twitch.gql.PopularStreamsQuery
import tv.twitch.gql.RecommendedStreamsForUserQuery
import tv.twitch.gql.StreamModelFromNameQuery
import tv.twitch.gql.StreamModelQuery
import tv.twitch.gql.StreamsForGameQuery
import tv.twitch.gql.fragment.StreamConnectionFragment

/**
 * Pages of live streams from the GraphQL responses that list them.
 */
class StreamModelParser @Inject constructor(
    private val coreStreamModelParser: CoreStreamModelParser
) {
    /**
     * The followed live channels of the first page: streams the parser can't read are dropped; the
     * next page starts after the last edge. The guest star session details are not read (null).
     */
    fun parsePaginatedStreamResponse(data: FollowedContentFirstPageQuery.Data): PaginatedStreamResponse {
        // A null anywhere down to the followed users gives an empty list, a null cursor and no
        // next page.
        val followed = data.currentUser?.followedLiveUsers
        // Edges whose node isn't a user, or whose user has no stream, are skipped.
        val streams = followed?.edges?.mapNotNull { edge ->
            edge.node?.onUser?.stream?.let { stream ->
                coreStreamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)
            }?.let { StreamModelWithGuestStarInfoModel(it, null) }
        } ?: emptyList()
        // The cursor comes from the last edge even when that edge's stream was skipped, so the
        // next page starts past it.
        return PaginatedStreamResponse(
            streams = streams,
            cursor = followed?.edges?.lastOrNull()?.cursor,
            hasNextPage = followed?.pageInfo?.hasNextPage ?: false
        )
    }

    /**
     * A page of the followed live channels; streams the parser can't read are dropped.
     */
    fun parsePaginatedStreamResponse(data: FollowedLiveChannelsQuery.Data): PaginatedStreamResponse {
        // Same walk as the first-page query, over this query's own generated types.
        val followed = data.currentUser?.followedLiveUsers
        val streams = followed?.edges?.mapNotNull { edge ->
            edge.node?.onUser?.stream?.let { stream ->
                coreStreamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)
            }?.let { StreamModelWithGuestStarInfoModel(it, null) }
        } ?: emptyList()
        // As above, the cursor is the last edge's, whether or not its stream was kept.
        return PaginatedStreamResponse(
            streams = streams,
            cursor = followed?.edges?.lastOrNull()?.cursor,
            hasNextPage = followed?.pageInfo?.hasNextPage ?: false
        )
    }

    /**
     * Only the stream-connection variant of the result is read; any other variant gives an empty
     * page.
     */
    fun parsePaginatedStreamResponse(streams: PopularStreamsQuery.Streams?): PaginatedStreamResponse =
        parseStreamConnection(streams?.onStreamConnection?.streamConnectionFragment)

    /**
     * Same as the popular streams, since this query carries the same connection fragment.
     */
    fun parsePaginatedStreamResponse(streams: StreamsForGameQuery.Streams?): PaginatedStreamResponse =
        parseStreamConnection(streams?.onStreamConnection?.streamConnectionFragment)

    /**
     * A null connection gives an empty last page.
     */
    private fun parseStreamConnection(connection: StreamConnectionFragment?): PaginatedStreamResponse {
        // A null connection or null edge list makes the list empty, which leaves the cursor null.
        val edges = connection?.edges ?: emptyList()
        // Nodes that are not streams are skipped.
        val streams = edges.mapNotNull { edge ->
            edge.node?.onStream?.let { stream ->
                coreStreamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)
            }?.let { StreamModelWithGuestStarInfoModel(it, null) }
        }
        // Without page info, hasNextPage is false, so callers stop paging.
        return PaginatedStreamResponse(
            streams = streams,
            cursor = edges.lastOrNull()?.cursor,
            hasNextPage = connection?.pageInfo?.hasNextPage ?: false
        )
    }

    /**
     * A user without a stream gives a response holding null.
     */
    fun parseStreamModelQueryResponse(data: StreamModelQuery.Data): StreamModelQueryResponse =
        StreamModelQueryResponse(
            coreStreamModelParser.parseStreamModel(data.user?.stream?.streamModelWithFreeformTagsFragment?.streamModelFragment)
        )

    /**
     * Same reading as above, for the FromName query's types.
     */
    fun parseStreamModelQueryResponse(data: StreamModelFromNameQuery.Data): StreamModelQueryResponse =
        StreamModelQueryResponse(
            coreStreamModelParser.parseStreamModel(data.user?.stream?.streamModelWithFreeformTagsFragment?.streamModelFragment)
        )

    /**
     * The recommended streams, each carrying the id of the request that fetched it.
     */
    fun parseStreamModels(data: RecommendedStreamsForUserQuery.Data, requestID: String): List<StreamModelWithGuestStarInfoModel> =
        data.recommendedStreams?.edges?.mapNotNull { edge ->
            edge?.node?.let { node ->
                coreStreamModelParser.parseStreamModel(node.streamModelWithFreeformTagsFragment.streamModelFragment)
            }?.let { stream ->
                stream.trackingRequestId = requestID
                // The request id is written onto the parsed model itself before it is wrapped.
                StreamModelWithGuestStarInfoModel(stream, null)
            }
        } ?: emptyList()

    /**
     * The channel's stream, null while the channel is offline.
     */
    data class StreamModelQueryResponse(val stream: StreamModel?)
}
