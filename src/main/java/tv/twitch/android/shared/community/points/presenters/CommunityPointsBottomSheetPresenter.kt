/*
 * Presenter for a points menu bottom sheet: it turns menu events into navigation and then closes
 * the sheet. A FAQ tap opens the help page in a web view, and a report tap opens the report
 * dialog, prefilled from the channel passed to attach. After either action it calls the dismiss
 * listener. The listener is read when an event arrives, so addDismissListener works whether it is
 * called before or after attach.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.ui.CommunityPointsRewardsMenuViewEvents
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsBottomSheetViewDelegate
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

class CommunityPointsBottomSheetPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val reportDialogRouter: ReportDialogRouter,
    @Named("screenName") private val screenName: String
) : BasePresenter() {

    private var viewDelegate: CommunityPointsBottomSheetViewDelegate? = null
    /**
     * Holds at most one listener. While it is null, events are still handled but nothing dismisses
     * the sheet.
     */
    private var dismissListener: (() -> Unit)? = null

    fun attach(delegate: CommunityPointsBottomSheetViewDelegate, channelInfo: ChannelInfo) {
        this.viewDelegate = delegate

        // The channelInfo captured here is the one given to this attach call, so every report
        // opened from these events names that channel.
        directSubscribe(delegate.onActionTaken()) {
            when (it) {
                CommunityPointsRewardsMenuViewEvents.FAQClicked -> {
                    webViewRouter.showWebViewActivity(
                        activity,
                        R.string.community_points_help_url,
                        tv.twitch.android.core.strings.R.string.learn_more
                    )
                }
                CommunityPointsRewardsMenuViewEvents.ReportClicked -> {
                    // The report model carries the channel's id (as a string), name and display
                    // name, plus the injected screen name, so the dialog knows what is reported
                    // and from where.
                    reportDialogRouter.showReportFragment(
                        activity,
                        UserReportModel(
                            ReportContentType.CHANNEL_POINTS_REPORT,
                            "",
                            channelInfo.id.toString(),
                            channelInfo.name,
                            channelInfo.displayName,
                            screenName
                        )
                    )
                }
            }

            // Runs after both event branches, so the sheet closes whichever action was taken.
            dismissListener?.invoke()
        }
    }

    /**
     * Replaces any earlier listener instead of adding to it.
     */
    fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
