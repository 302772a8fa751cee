/*
 * Contract for loading a channel's watch streak milestone as a single Rx result, where failures
 * are wrapped as an Error result value.
 */
package tv.twitch.android.shared.watchstreaks.pub

import io.reactivex.Single

interface WatchStreakMilestoneFetcher {
    fun fetchWatchStreakMilestone(channelId: String, forceRefresh: Boolean): Single<WatchStreakMilestoneFetchResult>

    sealed interface WatchStreakMilestoneFetchResult {
        // Every field is nullable, so a successful fetch may still lack the milestone or any flag.
        data class Success(
            val milestone: WatchStreakMilestone?,
            val isWatchStreakOptOut: Boolean?,
            val isInWatchStreakProgressExperiment: Boolean?,
            val isCommunityPointsEnabled: Boolean?
        ) : WatchStreakMilestoneFetchResult
        data class Error(val cause: Throwable) : WatchStreakMilestoneFetchResult
    }
}
