package tv.twitch.android.shared.in_feed_ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Makes the web views that in-feed ads are preloaded into, ahead of the feed item that shows them;
 * the same experiment as [InFeedAdViewDelegate.Factory] limits their attach calls.
 */
class InFeedAdWebViewFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experimentHelper: ExperimentHelper
) {
    fun createWebView(): InFeedAdWebView {
        return InFeedAdWebView(
            context = activity,
            shouldUseBaseUrl = experimentHelper.isInGroupForMultiVariantExperiment(
                Experiment.ADS_WEB_VIEW_BASE_URL,
                "active_16_1"
            ),
            shouldLimitAttachToWindowCalls = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_WEB_VIEW_HACK)
        )
    }
}
