package tv.twitch.android.shared.api.pub.leaderboards

import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboards

/**
 * A channel's leaderboards with its leaderboard settings, from one request.
 */
data class ChannelLeaderboardsAndSettings(
    val settings: ChannelLeaderboardSettings,
    val leaderboards: ChannelLeaderboards
)
