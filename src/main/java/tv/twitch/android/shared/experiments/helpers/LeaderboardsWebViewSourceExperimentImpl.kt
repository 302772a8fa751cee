/*
 * Sorts the user's leaderboard webview source group into three flags, reading the group once,
 * lazily, and keeping it and each flag for the life of this instance, so later assignment changes
 * are not seen. Any group string not listed makes all three flags false.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.LeaderboardsWebViewSourceExperiment

class LeaderboardsWebViewSourceExperimentImpl @Inject constructor(experimentHelper: ExperimentHelper) :
    LeaderboardsWebViewSourceExperiment {
    private val experimentGroup: String by lazy {
        experimentHelper.getGroupForExperiment(Experiment.LEADERBOARD_WEBVIEW_SOURCE)
    }

    /**
     * The four active groups are exactly the two tachyon and two preloaded groups below, so
     * isTachyon and isPreloadActive can be true only when isActive is.
     */
    override val isActive: Boolean by lazy {
        experimentGroup == "active_tachyon_15.3" ||
            experimentGroup == "active_twilight_15.3" ||
            experimentGroup == "active_tachyon_preloaded_15.4" ||
            experimentGroup == "active_twilight_preloaded_15.4"
    }

    override val isPreloadActive: Boolean by lazy {
        experimentGroup == "active_tachyon_preloaded_15.4" ||
            experimentGroup == "active_twilight_preloaded_15.4"
    }

    override val isTachyon: Boolean by lazy {
        experimentGroup == "active_tachyon_15.3" ||
            experimentGroup == "active_tachyon_preloaded_15.4"
    }
}
