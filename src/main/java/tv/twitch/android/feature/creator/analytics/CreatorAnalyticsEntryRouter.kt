/*
 * Opens the creator analytics area, trying navigator-based navigation first and, if that throws
 * IllegalStateException, adding a fragment directly through the fragment router. The fallback
 * picks the full analytics fragment when the user is in the on group of the creator analytics
 * experiment, and the stream summary fragment otherwise.
 */
package tv.twitch.android.feature.creator.analytics

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment

class CreatorAnalyticsEntryRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val experimentHelper: ExperimentHelper,
    private val fragmentRouter: IFragmentRouter,
    private val navigator: Navigator
) {
    fun goToCreatorAnalytics(activity: FragmentActivity, args: Bundle?) {
        try {
            // Only IllegalStateException triggers the fallback; any other exception from
            // navigation propagates to the caller.
            navigator.navigateTo(activity, NavigationDestination.CreatorAnalyticsStreamSummary)
        } catch (e: IllegalStateException) {
            // Fall back to direct fragment routing when the navigator can't handle the destination
            if (isAnalyticsEnabled()) {
                goToAnalytics(activity, args)
            } else {
                goToStreamSummary(activity, args)
            }
        }
    }

    private fun goToAnalytics(activity: FragmentActivity, args: Bundle?) {
        // The tag string identifies the fragment for the router, and the args bundle, which may be
        // null, is passed through unchanged.
        fragmentRouter.addOrReturnToFragment(
            activity,
            CreatorAnalyticsFragment(),
            "CreatorAnalyticsFragment",
            args
        )
    }

    private fun goToStreamSummary(activity: FragmentActivity, args: Bundle?) {
        fragmentRouter.addOrReturnToFragment(
            activity,
            CreatorAnalyticsStreamSummaryFragment(),
            "CreatorAnalyticsStreamSummaryFragment",
            args
        )
    }

    /**
     * The group is read only when the fallback runs, so the chosen fragment follows the user's
     * experiment group at that moment.
     */
    private fun isAnalyticsEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_ANALYTICS)
}
