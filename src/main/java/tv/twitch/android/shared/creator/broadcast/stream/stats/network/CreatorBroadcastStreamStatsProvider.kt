package tv.twitch.android.shared.creator.broadcast.stream.stats.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.streammanager.StreamStatisticsModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.StreamStatisticsQuery

/**
 * Fetches the signed-in creator's stream statistics (followers, current viewers, start of the live
 * session), always from the network since they change while live.
 */
class CreatorBroadcastStreamStatsProvider @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val gqlService: GraphQlService,
    private val parser: CreatorBroadcastStreamStatsParser
) {
    fun fetchStreamStats(): Single<StreamStatisticsModel> {
        return gqlService.singleForQuery(
            StreamStatisticsQuery(Optional.Present(accountManager.userId.toString())),
            ParseStreamStatisticsFunction(parser)::invoke,
            true
        )
    }
}
