/*
 * Binds a fixed channel and pairs it with each incoming follow/subscribe status, giving the same
 * result as ChannelSubStatusPairer.
 */
package tv.twitch.android.shared.leaderboards.header

import tv.twitch.android.models.channel.ChannelModel

internal class ChannelSubStatusPairerTwo(
    private val channelModel: ChannelModel
) : Function1<SubsLeaderboardHeaderDataSource.FollowSubscribeStatus, Pair<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus>> {
    override fun invoke(
        subStatus: SubsLeaderboardHeaderDataSource.FollowSubscribeStatus
    ): Pair<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus> {
        // Each call returns a new Pair whose first element is the channel given at construction.
        return channelModel to subStatus
    }
}
