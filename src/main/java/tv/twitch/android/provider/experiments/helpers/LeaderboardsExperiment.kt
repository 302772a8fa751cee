/*
 * One boolean query saying whether leaderboards V4 is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface LeaderboardsExperiment {
    fun isLeaderboardsV4Enabled(): Boolean
}
