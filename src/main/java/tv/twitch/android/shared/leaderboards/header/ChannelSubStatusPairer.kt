/*
 * Captures one channel and pairs it with each follow/subscribe status passed in. It fits wherever
 * a Function1 over FollowSubscribeStatus is expected.
 */
package tv.twitch.android.shared.leaderboards.header

import tv.twitch.android.models.channel.ChannelModel

internal class ChannelSubStatusPairer(
    private val channelModel: ChannelModel
) : Function1<SubsLeaderboardHeaderDataSource.FollowSubscribeStatus, Pair<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus>> {
    override fun invoke(
        subStatus: SubsLeaderboardHeaderDataSource.FollowSubscribeStatus
    ): Pair<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus> {
        // The same channel instance is reused for every call; only the status varies.
        return channelModel to subStatus
    }
}
