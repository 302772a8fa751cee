/*
 * Turns the polls options view's click events into navigation: a report click opens the report
 * dialog for the poll, a learn-more click opens a web view, and either click then closes the sheet
 * through the dismiss listener. The host calls attach to subscribe to a view delegate and
 * addDismissListener to supply the closing callback.
 */
package tv.twitch.android.shared.polls

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.core.strings.R as CoreStringsR

class PollsOptionsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val reportDialogRouter: ReportDialogRouter,
    @Named("screenName") private val screenName: String
) : BasePresenter() {

    private var dismissListener: (() -> Unit)? = null

    /**
     * Each call adds a new subscription, so calling this twice on the same delegate handles each
     * click twice.
     */
    fun attach(viewDelegate: PollsOptionsViewDelegate, channelInfo: ChannelInfo, pollContentId: String?) {
        directSubscribe(viewDelegate.onActionTaken()) {
            if (it is PollsOptionsViewDelegate.ViewEvent.ReportClicked) {
                // A null pollContentId becomes "", and the channel id is turned into a String by
                // the template, so the report model always gets non-null strings.
                val userReportModel = UserReportModel(ReportContentType.POLL_REPORT, pollContentId
                    ?: "", "${channelInfo.id}", channelInfo.name, channelInfo.displayName, screenName)
                reportDialogRouter.showReportFragment(activity, userReportModel)
            } else if (it is PollsOptionsViewDelegate.ViewEvent.LearnMoreClicked) {
                webViewRouter.showWebViewActivity(activity, R.string.polls_info_url, CoreStringsR.string.learn_more)
            }
            // Runs after either branch, so any event closes the sheet; if no listener is set yet,
            // the event is handled but nothing is dismissed.
            dismissListener?.invoke()
        }
    }

    /**
     * Keeps only one listener, so a later call replaces the earlier one.
     */
    fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
