/*
 * Captures a channel and its follow/subscribe status up front, then pairs them with a subscription
 * count supplied later. The result is one Triple, usable wherever a Function1 taking Optional<Int>
 * is expected.
 */
package tv.twitch.android.shared.leaderboards.header

import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.util.Optional

internal class ChannelSubStatusCountTriple(
    private val channelModel: ChannelModel,
    private val followSubscribeStatus: SubsLeaderboardHeaderDataSource.FollowSubscribeStatus
) : Function1<Optional<Int>, Triple<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus, Int?>> {
    override fun invoke(numberOfSubscriptionsInLast30Days: Optional<Int>): Triple<ChannelModel, SubsLeaderboardHeaderDataSource.FollowSubscribeStatus, Int?> {
        // The third slot is typed Int?, so whatever Optional.get() yields passes through with no
        // default substituted.
        return Triple(channelModel, followSubscribeStatus, numberOfSubscriptionsInLast30Days.get())
    }
}
