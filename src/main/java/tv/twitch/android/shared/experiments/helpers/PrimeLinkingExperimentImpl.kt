/*
 * Gates Prime account linking on the PRIME_LINKING binary experiment, read through the shared
 * experiment helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment

class PrimeLinkingExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : PrimeLinkingExperiment {
    /**
     * Nothing is cached here; each call asks the helper.
     */
    override fun isPrimeLinkingEnabled(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.PRIME_LINKING)
}
