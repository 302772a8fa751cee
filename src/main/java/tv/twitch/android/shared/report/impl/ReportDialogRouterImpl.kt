/*
 * Picks one of three report dialog fragments for a user report, shows it through the fragment
 * router, and then records a report-start event. The choice depends first on the video ads
 * refactor flag and then on the group of the report portals experiment. Every path packs the model
 * into a Bundle under the "userReportInfo" key. The dagger fragment modules in this package read
 * the model back under that exact key, so the key has to match on both sides.
 */
package tv.twitch.android.shared.report.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.report.impl.webview.PortalReportDialogFragment
import tv.twitch.android.shared.report.impl.webview.RxMVPPortalWebViewReportDialogFragment
import tv.twitch.android.shared.report.impl.webview.WebViewReportDialogFragment
import tv.twitch.android.shared.report.impl.webview.WebViewReportTracker
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

class ReportDialogRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val experimentHelper: ExperimentHelper,
    private val clientVideoAdsRefactorExperiment: ClientVideoAdsRefactorExperiment,
    private val webViewReportTracker: WebViewReportTracker
) : ReportDialogRouter {
    override fun showReportFragment(activity: FragmentActivity, reportModel: UserReportModel) {
        if (clientVideoAdsRefactorExperiment.isClientVideoAdsRefactorActive) {
            // Groups are matched as exact strings. Any group other than "RxMVPPortalView" or
            // "PortalFragment" falls back to the plain web view fragment.
            when (experimentHelper.getGroupForExperiment(Experiment.REPORT_WIZARD_PORTALS_IMPL)) {
                "RxMVPPortalView" -> showRxMVPPortalWebViewReportFragment(activity, reportModel)
                "PortalFragment" -> showPortalWebViewReportFragment(activity, reportModel)
                else -> {
                    showWebViewReportFragment(activity, reportModel)
                }
            }
        } else {
            // With the refactor flag off, the experiment group is never read and the plain web
            // view fragment is always used.
            showWebViewReportFragment(activity, reportModel)
        }
    }

    private fun showWebViewReportFragment(activity: FragmentActivity, model: UserReportModel) {
        val fragment = WebViewReportDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("userReportInfo", model)
        fragment.arguments = bundle
        // Each fragment class is shown under its own tag string, so the three dialogs do not share
        // a tag.
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "WebViewReportDialogFragment")
        // Each call to showReportFragment takes exactly one of the three paths, so it sends
        // exactly one init event, right after the show request.
        webViewReportTracker.sendReportInitEvent(model)
    }

    private fun showRxMVPPortalWebViewReportFragment(activity: FragmentActivity, model: UserReportModel) {
        val fragment = RxMVPPortalWebViewReportDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("userReportInfo", model)
        fragment.arguments = bundle
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "RxMVPPortalWebViewReportDialogFragment")
        webViewReportTracker.sendReportInitEvent(model)
    }

    private fun showPortalWebViewReportFragment(activity: FragmentActivity, model: UserReportModel) {
        val fragment = PortalReportDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("userReportInfo", model)
        fragment.arguments = bundle
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "PortalReportDialogFragment")
        webViewReportTracker.sendReportInitEvent(model)
    }
}
