/*
 * One viewer milestone on a channel, with its share status and whether it was reset.
 */
package tv.twitch.android.shared.watchstreaks.pub

data class ViewerMilestone(
    val id: String,
    val channelId: String,
    private val category: MilestoneCategory,
    val value: String,
    private val achievementTimestampSeconds: Long?,
    val shareStatus: MilestoneShareStatus,
    val wasReset: Boolean
)
