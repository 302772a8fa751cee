/*
 * Decides whether the fourth version of leaderboards shows, from the LEADERBOARDS_V4 binary
 * experiment in the shared experiment helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.LeaderboardsExperiment

class LeaderboardsExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : LeaderboardsExperiment {
    /**
     * Delegates on each call and keeps no state of its own.
     */
    override fun isLeaderboardsV4Enabled(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.LEADERBOARDS_V4)
}
