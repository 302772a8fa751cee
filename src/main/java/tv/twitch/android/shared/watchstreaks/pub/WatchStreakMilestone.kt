/*
 * Pairs a viewer milestone with its watch streak threshold and bonus.
 */
package tv.twitch.android.shared.watchstreaks.pub

data class WatchStreakMilestone(
    val viewerMilestone: ViewerMilestone,
    val watchStreakThreshold: Int,
    val watchStreakCopoBonus: Int
)
