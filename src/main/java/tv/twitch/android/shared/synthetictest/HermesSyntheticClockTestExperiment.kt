package tv.twitch.android.shared.synthetictest

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Whether this client takes part in the clock test over pubsub and hermes.
 */
class HermesSyntheticClockTestExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isEnable(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HERMES_SYNTHETIC_CLOCK_TEST)
}
