package tv.twitch.android.shared.watchstreaks.pub

import io.reactivex.Single

/**
 * Shares a viewer's milestone in a channel's chat, with the viewer's message.
 */
interface ViewerMilestoneShareHelper {
    fun shareMilestone(milestoneId: String, channelId: String, messageBody: String): Single<ShareViewerMilestoneResult>
}
