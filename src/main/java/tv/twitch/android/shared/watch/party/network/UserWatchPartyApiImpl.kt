/*
 * Fetches watch party data for a user by running GraphQL queries through GraphQlService and
 * handing the returned user node to UserWatchPartyModelParser. Both calls send the numeric user id
 * as a string wrapped in Optional.Present. The mapper runs the parser only when the response
 * contains a user and otherwise yields null.
 */
package tv.twitch.android.shared.watch.party.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.watchparties.UserWatchPartyModel
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.watch.party.pub.UserWatchPartyApi
import tv.twitch.gql.UserByIdWatchPartyQuery
import tv.twitch.gql.WatchPartyPlaybackTokenQuery

class UserWatchPartyApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val userWatchPartyModelParser: UserWatchPartyModelParser
): UserWatchPartyApi {

    override fun getUserWatchParty(userId: Int): Single<UserWatchPartyModel> {
        // Unlike the playback-token call, this one passes a third argument, true, to
        // singleForQuery.
        return graphQlService.singleForQuery(
            UserByIdWatchPartyQuery(Optional.Present(userId.toString())),
            { data -> data.user?.let { userWatchPartyModelParser.parseUserWatchPartyModel(it) } },
            true
        )
    }

    override fun getPlaybackToken(userId: Int, accessToken: String): Single<WatchPartyPlaybackResponse> {
        return graphQlService.singleForQuery(
            WatchPartyPlaybackTokenQuery(Optional.Present(userId.toString()), Optional.Present(accessToken)),
            { data -> data.user?.let { userWatchPartyModelParser.parsePlaybackResponse(it) } }
        )
    }
}
