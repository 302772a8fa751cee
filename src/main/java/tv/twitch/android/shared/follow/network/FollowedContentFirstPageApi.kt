/*
 * Fetches the first page of the viewer's followed content in one GraphQL request and turns the
 * result into a FollowedFirstPageContent. Experiment flags read at call time decide which query
 * variables are set, and the response is parsed into clips from a shelf plus a page of live
 * streams with paging info. The returned Single runs the query only through GraphQlService, and
 * the mapping lambda runs on the response data.
 */
package tv.twitch.android.shared.follow.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.StreamModelParser
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.follow.pub.FollowedFirstPageContent
import tv.twitch.android.shared.follow.pub.IFollowedContentFirstPageApi
import tv.twitch.gql.FollowedContentFirstPageQuery

class FollowedContentFirstPageApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val streamModelParser: StreamModelParser,
    private val clipModelParser: CoreClipModelParser,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val guestStarExperiment: GuestStarExperiment,
    private val featuredClipsExperiment: FeaturedClipsExperiment
) : IFollowedContentFirstPageApi {
    override fun getFirstPage(
        streamLimit: Int,
        requestId: String
    ): Single<FollowedFirstPageContent> {
        // Read once so the same value feeds both the plain flag and the Optional variable below,
        // keeping them consistent within one request.
        val followingShelfEnabled = featuredClipsExperiment.isFollowingShelfEnabled()

        return graphQlService.singleForQuery(
            FollowedContentFirstPageQuery(
                streamLimit,
                Optional.Absent,
                freeformTagsExperiment.isFreeformTagsEnabled(),
                guestStarExperiment.isGuestStarDiscoveryCardEnabled(),
                followingShelfEnabled,
                Optional.present(followingShelfEnabled),
                requestId
            ),
            { data ->
                val clips =
                    data.shelves?.edges?.firstOrNull()?.node?.content?.edges?.mapNotNull { clipEdge ->
                        val clipModelFragment = clipEdge.node?.onClip?.clipModelFragment
                        clipModelParser.parseClipModel(clipModelFragment)
                    } ?: emptyList()

                // Paging info for streams (next-page flag and cursor) comes from this parsed
                // response, not from the clip shelf.
                val paginatedStreamResponse = streamModelParser.parsePaginatedStreamResponse(data)

                // briefCards is not passed, so it keeps its empty default; each parsed stream is
                // wrapped as a LiveStreamModel.
                FollowedFirstPageContent(
                    clips = clips,
                    streams = paginatedStreamResponse.streams.map { StreamModelContainer.LiveStreamModel(it) },
                    hasMoreStreams = paginatedStreamResponse.hasNextPage,
                    streamsCursor = paginatedStreamResponse.cursor
                )
            },
            true
        )
    }
}
