/*
 * Navigation from the activity feed runs against the host activity. A report goes through the
 * report dialog router as a user report built from the channel's fields, and a profile request is
 * passed to the profile router by channel id.
 */
package tv.twitch.android.shared.activityfeed.routers

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

/**
 * Opens the report form for a user of the activity feed, or that user's profile.
 */
class ActivityFeedRouterImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val reportDialogRouter: ReportDialogRouter,
    private val profileRouter: ProfileRouter
) : ActivityFeedRouter {

    override fun showReport(channelInfo: ChannelInfo, location: String) {
        // The report model is built from the channel: its numeric id converted to a string, its
        // name and display name, and the caller's location string, under the USER_REPORT content
        // type.
        reportDialogRouter.showReportFragment(
            activity,
            UserReportModel(
                ReportContentType.USER_REPORT,
                "",
                channelInfo.id.toString(),
                channelInfo.name,
                channelInfo.displayName,
                location
            )
        )
    }

    override fun showProfile(channelId: Int, profileImageURL: String?) {
        profileRouter.showProfile(activity, channelId)
    }
}
