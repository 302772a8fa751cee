/*
 * Fetches a channel's leaderboards by channel id, either alone or together with the channel's
 * leaderboard settings.
 */
package tv.twitch.android.shared.api.pub.leaderboards

import io.reactivex.Single
import tv.twitch.android.models.leaderboard.ChannelLeaderboards

interface LeaderboardApi {
    fun fetchChannelLeaderboardsAndSettings(channelId: String): Single<ChannelLeaderboardsAndSettings>

    fun fetchChannelLeaderboards(channelId: String): Single<ChannelLeaderboards>
}
