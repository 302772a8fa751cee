/*
 * Fetches a channel's active stream over GraphQL, either by numeric id or by channel name. Both
 * paths hand the user's stream fragment and ad-property fragment to ActiveStreamParser to build
 * the result.
 */
package tv.twitch.android.shared.player.network.stream

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.Optional
import tv.twitch.gql.ActiveStreamByIdQuery
import tv.twitch.gql.ActiveStreamByNameQuery

class ActiveStreamApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val parser: ActiveStreamParser
) {
    /**
     * The numeric id is sent as a string. A response with no user passes two nulls to the parser.
     */
    fun getActiveStreamById(id: Int): Single<Optional<ActiveStreamResponse>> = gqlService.singleForQuery(ActiveStreamByIdQuery(id.toString()), {
        parser.parseActiveStreamResponse(it.user?.activeStreamResponseModelFragment, it.user?.adPropertiesFragment)
    }, true)

    fun getActiveStreamByName(channelName: String): Single<Optional<ActiveStreamResponse>> = gqlService.singleForQuery(ActiveStreamByNameQuery(channelName), {
        parser.parseActiveStreamResponse(it.user?.activeStreamResponseModelFragment, it.user?.adPropertiesFragment)
    }, true)
}
