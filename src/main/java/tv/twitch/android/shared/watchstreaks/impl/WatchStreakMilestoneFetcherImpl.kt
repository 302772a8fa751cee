/*
 * Fetches the current watch streak milestone and viewer settings for a channel with
 * WatchStreakMilestoneQuery and maps the response through ViewerMilestoneGqlParser.
 */
package tv.twitch.android.shared.watchstreaks.impl

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher
import tv.twitch.gql.WatchStreakMilestoneQuery

class WatchStreakMilestoneFetcherImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val parser: ViewerMilestoneGqlParser,
) : WatchStreakMilestoneFetcher {
    override fun fetchWatchStreakMilestone(
        channelId: String,
        includeSettings: Boolean
    ): Single<WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult> {
        // Query errors reach the subscriber unchanged and are not tracked, unlike the share path,
        // while a response without a milestone still succeeds, carrying a null milestone from the
        // parser.
        return gqlService
            .singleForQuery(
                query =
                    WatchStreakMilestoneQuery(
                        channelID = channelId,
                        includeSettings = !includeSettings
                    ),
                transformer = { response ->
                    parser.parseResponse(channelId, response)
                },
            )
    }
}
