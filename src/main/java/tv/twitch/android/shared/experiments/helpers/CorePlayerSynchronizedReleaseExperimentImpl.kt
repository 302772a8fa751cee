/*
 * Gates synchronized release in the core player on the CORE_PLAYER_SYNCHRONIZED_RELEASE binary
 * experiment, read through the shared experiment helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment

class CorePlayerSynchronizedReleaseExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : CorePlayerSynchronizedReleaseExperiment {
    /**
     * Each call asks the helper again, and no state is kept here.
     */
    override fun isEnabled(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CORE_PLAYER_SYNCHRONIZED_RELEASE)
}
