/*
 * Watch streak state per channel: Enabled with an optional milestone, or Disabled with a reason.
 */
package tv.twitch.android.shared.watchstreaks.pub

sealed interface WatchStreakMilestoneState {
    data class Enabled(val channelId: String, val milestone: WatchStreakMilestone?) : WatchStreakMilestoneState
    data class Disabled(private val channelId: String, private val reason: String) : WatchStreakMilestoneState
}
