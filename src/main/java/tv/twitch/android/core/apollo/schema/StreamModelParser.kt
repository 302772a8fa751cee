package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.gql.FollowedContentFirstPageQuery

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
        val followed = data.currentUser?.followedLiveUsers
        val streams = followed?.edges?.mapNotNull { edge ->
            edge.node?.onUser?.stream?.let { stream ->
                coreStreamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)
            }?.let { StreamModelWithGuestStarInfoModel(it, null) }
        } ?: emptyList()
        return PaginatedStreamResponse(
            streams = streams,
            cursor = followed?.edges?.lastOrNull()?.cursor,
            hasNextPage = followed?.pageInfo?.hasNextPage ?: false
        )
    }
}
