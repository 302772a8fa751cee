/*
 * Fetches recommended streams and the current user's recently watched videos in one GraphQL query
 * and turns the response into a ChannelRecsResponseModel. getChannelRecommendations builds the
 * query and passes graphQlService a mapping lambda that parses stream edges with streamModelParser
 * and viewed-video edges with vodModelParser. Nothing is cached, and each call builds a new query
 * with a fresh random UUID string.
 */
package tv.twitch.android.shared.homemediarow.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.homemediarow.pub.ChannelRecsResponseModel
import tv.twitch.android.shared.homemediarow.pub.HomeMediaRowApi
import tv.twitch.android.shared.homemediarow.pub.RecommendedStream
import tv.twitch.gql.TabletHomeRowChannelRecsQuery
import tv.twitch.gql.type.RecommendationsContext

class HomeMediaRowApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val vodModelParser: CoreVodModelParser,
    private val streamModelParser: CoreStreamModelParser,
) : HomeMediaRowApi {
    override fun getChannelRecommendations(): Single<ChannelRecsResponseModel> {
        // The second argument maps response data: a null at any level of the stream path gives an
        // empty list, and an edge whose stream fails to parse is dropped instead of failing the
        // whole result.
        return graphQlService.singleForQuery(
            TabletHomeRowChannelRecsQuery(
                Optional.present(10),
                UUID.randomUUID().toString(),
                "ANDROID_MEDIA_ROW",
                RecommendationsContext(platform = Optional.present("android"))
            ),
            { data ->
                val recommendedStreams =
                    data.recommendedStreams?.edges?.filterNotNull()?.mapNotNull { edge ->
                        streamModelParser
                            .parseStreamModel(edge.node?.streamModelFragment)
                            ?.let { RecommendedStream(it, edge.trackingID) }
                    } ?: emptyList()
                // With no current user or no viewed videos this is empty; null edges and VODs that
                // fail to parse are skipped.
                val recentlyWatchedVods = data.currentUser
                    ?.viewedVideos?.edges
                    ?.mapNotNull { edge ->
                        vodModelParser.parseVodModel(edge?.node?.vodModelFragment)
                    } ?: emptyList()
                // Either list may be empty while the other is filled.
                ChannelRecsResponseModel(recommendedStreams, recentlyWatchedVods)
            },
            true,
            false,
            true
        )
    }

    companion object
}
