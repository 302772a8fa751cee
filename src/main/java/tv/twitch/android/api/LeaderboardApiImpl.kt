package tv.twitch.android.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.api.parsers.LeaderboardParser
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.leaderboards.ChannelLeaderboardsAndSettings
import tv.twitch.android.shared.api.pub.leaderboards.LeaderboardApi
import tv.twitch.gql.ChannelLeaderboardsQuery

/**
 * Both fetches send ChannelLeaderboardsQuery and use the same parser for the leaderboards.
 */
class LeaderboardApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val leaderboardParser: LeaderboardParser
) : LeaderboardApi {

    /**
     * Sends fetchChannelSettings as true. It also parses the channel's leaderboard settings from the same
     * response.
     */
    override fun fetchChannelLeaderboardsAndSettings(
        channelId: String
    ): Single<ChannelLeaderboardsAndSettings> {
        return gqlService.singleForQuery(
            ChannelLeaderboardsQuery(
                channelId = channelId,
                fetchChannelSettings = true
            ),
            { response: ChannelLeaderboardsQuery.Data ->
                val leaderboards = leaderboardParser.parseChannelLeaderboards(response)
                ChannelLeaderboardsAndSettings(
                    leaderboardParser.parseChannelLeaderboardSettings(response),
                    leaderboards
                )
            },
            true
        )
    }

    /**
     * Sends fetchChannelSettings as false and returns only the leaderboards, without settings.
     */
    override fun fetchChannelLeaderboards(
        channelId: String
    ): Single<ChannelLeaderboards> {
        return gqlService.singleForQuery(
            ChannelLeaderboardsQuery(
                channelId = channelId,
                fetchChannelSettings = false
            ),
            { data: ChannelLeaderboardsQuery.Data -> leaderboardParser.parseChannelLeaderboards(data) },
            true
        )
    }
}
