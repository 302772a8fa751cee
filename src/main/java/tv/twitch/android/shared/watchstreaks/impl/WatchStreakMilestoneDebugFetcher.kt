/*
 * Fakes the milestone fetch locally, building every result from the channel id, the debug
 * preferences and the clock.
 */
package tv.twitch.android.shared.watchstreaks.impl

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.watchstreaks.pub.MilestoneCategory
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences

/**
 * Answers the milestone query with the fake milestone the watch streaks debug menu sets (its
 * value, share status and reset flag), for the channel asked about.
 */
class WatchStreakMilestoneDebugFetcher @Inject constructor(
    private val debugPrefs: WatchStreaksDebugPreferences
) : WatchStreakMilestoneFetcher {
    /**
     * forceRefresh has no effect; each result reports the viewer opted in, in the progress
     * experiment, with points on and a zero threshold and bonus.
     */
    override fun fetchWatchStreakMilestone(channelId: String, forceRefresh: Boolean): Single<WatchStreakMilestoneFetchResult> {
        // Preferences and clock are read on each subscription, not when this is called, so menu
        // changes made in between are picked up.
        return Single.fromCallable {
            // Always Success; an unset value reads as "0", an unset share status as CAN_SHARE, and
            // the achievement time is now in epoch seconds.
            WatchStreakMilestoneFetchResult.Success(
                milestone = WatchStreakMilestone(
                    viewerMilestone = ViewerMilestone(
                        id = DEBUG_MILESTONE_ID,
                        channelId = channelId,
                        category = MilestoneCategory.WATCH_STREAK,
                        value = debugPrefs.fakeViewerMilestoneQueryValue ?: "0",
                        achievementTimestampSeconds = System.currentTimeMillis() / 1000,
                        shareStatus = debugPrefs.fakeViewerMilestoneQueryShareStatus ?: MilestoneShareStatus.CAN_SHARE,
                        wasReset = debugPrefs.fakeViewerMilestoneQueryWasReset
                    ),
                    watchStreakThreshold = 0,
                    watchStreakCopoBonus = 0
                ),
                isWatchStreakOptOut = false,
                isInWatchStreakProgressExperiment = true,
                isCommunityPointsEnabled = true
            )
        }
    }

    private companion object {
        /**
         * One fixed id for every fake milestone, whatever the channel.
         */
        const val DEBUG_MILESTONE_ID = "debug-milestone"
    }
}
