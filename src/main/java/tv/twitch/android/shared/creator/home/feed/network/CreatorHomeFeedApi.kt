package tv.twitch.android.shared.creator.home.feed.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeed
import tv.twitch.gql.GetCreatorHomeFeedQuery

/**
 * Fetches a channel's creator home feed: its panels and their cards, in the server's order.
 */
class CreatorHomeFeedApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val responseParser: CreatorHomeFeedApiResponseParser
) {
    fun fetchCreatorHomeFeed(channelId: Int): Single<CreatorHomeFeed> {
        return gqlService.singleForQuery(
            GetCreatorHomeFeedQuery(channelId.toString()),
            responseParser::parse,
            true
        )
    }
}
