/*
 * Maps a stream statistics query response onto StreamStatisticsModel.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats.network

import javax.inject.Inject
import tv.twitch.android.models.streammanager.StreamStatisticsModel
import tv.twitch.gql.StreamStatisticsQuery

class CreatorBroadcastStreamStatsParser @Inject constructor() {
    /**
     * A missing user, followers or stream yields null for just that field, so an offline user
     * still gets a follower count.
     */
    fun parseStreamStatistics(data: StreamStatisticsQuery.Data) = StreamStatisticsModel(
        followersCount = data.user?.followers?.totalCount,
        viewersCount = data.user?.stream?.viewersCount,
        sessionStartedTimestamp = data.user?.stream?.createdAt
    )
}
