/*
 * Derives three player pool settings from the PLAYER_POOL group string, and each getter reads the
 * group again. Five known group strings turn the experiment on. Any other string leaves it off,
 * with a pool size of 0 and no cold instance.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment

class PlayerPoolExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : PlayerPoolExperiment {

    /**
     * "size_0_16.8" counts as enabled even though its maxPoolSize below is 0.
     */
    override val isExperimentEnabled: Boolean
        get() = when (experimentHelper.getGroupForExperiment(Experiment.PLAYER_POOL)) {
            "size_0_16.8" -> true
            "size_1_16.8" -> true
            "size_2_16.8" -> true
            "size_2_w_cold_16.8" -> true
            "size_1_w_cold_16.8" -> true
            else -> false
        }

    /**
     * Only the two "_w_cold_" groups create a cold instance. For example, "size_2_w_cold_16.8"
     * gives enabled, a cold instance and a max size of 2.
     */
    override val shouldCreateColdInstance: Boolean
        get() = when (experimentHelper.getGroupForExperiment(Experiment.PLAYER_POOL)) {
            "size_1_w_cold_16.8" -> true
            "size_2_w_cold_16.8" -> true
            else -> false
        }

    /**
     * An unrecognised group gives 0, the same size as "size_0_16.8".
     */
    override val maxPoolSize: Int
        get() = when (experimentHelper.getGroupForExperiment(Experiment.PLAYER_POOL)) {
            "size_0_16.8" -> 0
            "size_1_16.8" -> 1
            "size_2_16.8" -> 2
            "size_2_w_cold_16.8" -> 2
            "size_1_w_cold_16.8" -> 1
            else -> 0
        }
}
