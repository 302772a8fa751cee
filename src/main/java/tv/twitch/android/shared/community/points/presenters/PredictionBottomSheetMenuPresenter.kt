/*
 * Handles taps in the prediction bottom sheet menu. Three link events open web views with a URL
 * and a title string resource. The report event opens the report dialog with a model built from
 * the prediction id, the channel info and the injected screen name. After any event is handled,
 * the stored dismiss listener runs if one is set.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.ui.PredictionsMenuViewEvents
import tv.twitch.android.shared.community.points.viewdelegate.PredictionBottomSheetMenuViewDelegate
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

class PredictionBottomSheetMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val reportDialogRouter: ReportDialogRouter,
    @Named("ScreenName") private val screenName: String
): BasePresenter() {

    /**
     * Holds a single listener, and it stays null until addDismissListener is called. Events
     * handled before then close nothing.
     */
    private var dismissListener: (() -> Unit)? = null

    fun attach(delegate: PredictionBottomSheetMenuViewDelegate, predictionId: String, channelInfo: ChannelInfo) {
        // The subscription ends when the view detaches. The prediction id and channel info are
        // captured per attach and used only by the report branch.
        directSubscribe(
            flowable = delegate.eventObserver(),
            disposeOn = DisposeOn.VIEW_DETACHED,
            onNext = { event ->
                when (event) {
                    // Each link branch passes the activity, a URL resource from this module and a
                    // title resource from the core strings module.
                    PredictionsMenuViewEvents.HowToPlayLink -> {
                        webViewRouter.showWebViewActivity(
                            activity,
                            R.string.prediction_learn_more_url,
                            tv.twitch.android.core.strings.R.string.prediction_callout_help
                        )
                    }
                    PredictionsMenuViewEvents.TermsLink -> {
                        webViewRouter.showWebViewActivity(
                            activity,
                            R.string.prediction_tos_url,
                            tv.twitch.android.core.strings.R.string.prediction_tos_menu
                        )
                    }
                    PredictionsMenuViewEvents.FeedbackLink -> {
                        webViewRouter.showWebViewActivity(
                            activity,
                            R.string.prediction_feedback_url,
                            tv.twitch.android.core.strings.R.string.send_feedback
                        )
                    }
                    // The numeric channel id is converted to a string for the report model. The
                    // model's arguments are the content type, the prediction id, the channel id,
                    // name, display name and the screen name.
                    PredictionsMenuViewEvents.ReportPrediction -> {
                        reportDialogRouter.showReportFragment(
                            activity,
                            reportModel = UserReportModel(
                                ReportContentType.CHANNEL_POINTS_REPORT,
                                predictionId,
                                channelInfo.id.toString(),
                                channelInfo.name,
                                channelInfo.displayName,
                                screenName
                            )
                        )
                    }
                }
                dismissListener?.invoke()
            }
        )
    }

    /**
     * Replaces any earlier listener instead of adding another one.
     */
    fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
