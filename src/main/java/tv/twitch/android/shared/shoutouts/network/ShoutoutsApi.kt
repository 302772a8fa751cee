/*
 * Implements the shoutout network calls by sending generated GraphQL operations through
 * GraphQlService and handing each raw response to a CreateShoutoutParser method. Each method pairs
 * one operation with one parser method, and the Single it returns carries the parsed model.
 */
package tv.twitch.android.shared.shoutouts.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.shoutouts.pub.CreateShoutoutResponse
import tv.twitch.android.shared.shoutouts.pub.IShoutoutsApi
import tv.twitch.android.shared.shoutouts.pub.ShoutoutHighlightStatusResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModelResponse
import tv.twitch.gql.CreateShoutoutMutation
import tv.twitch.gql.ShoutoutHighlightStatusQuery
import tv.twitch.gql.ShoutoutQuery
import tv.twitch.gql.type.CreateShoutoutInput

class ShoutoutsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val createShoutoutParser: CreateShoutoutParser
) : IShoutoutsApi {
    override fun createShoutout(
        channelLogin: String,
        sourceLogin: String,
        targetLogin: String
    ): Single<CreateShoutoutResponse> {
        // The arguments are positional, and all three are Strings, so swapping two of them would
        // send one login in another's slot without any type error.
        val input = CreateShoutoutInput(
            channelLogin,
            sourceLogin,
            targetLogin
        )
        return graphQlService.singleForMutation(
            CreateShoutoutMutation(input),
            createShoutoutParser::parseCreateShoutoutResponse
        )
    }

    override fun getShoutoutHighlightStatus(targetLogin: String): Single<ShoutoutHighlightStatusResponse> {
        return graphQlService.singleForQuery(
            ShoutoutHighlightStatusQuery(targetLogin),
            createShoutoutParser::parseShoutoutHighlightStatusResponse
        )
    }

    /**
     * This method is not marked override, so it is reachable only through ShoutoutsApi itself, not
     * through IShoutoutsApi. shoutoutId is never sent to the server; the lambda captures it so the
     * parser can stamp it onto the resulting model.
     */
    fun getShoutout(
        channelLogin: String,
        targetLogin: String,
        shoutoutId: String
    ): Single<ShoutoutModelResponse> {
        return graphQlService.singleForQuery(
            ShoutoutQuery(channelLogin, targetLogin)
        ) { data -> createShoutoutParser.parseGetShoutoutResponse(data, shoutoutId) }
    }
}
