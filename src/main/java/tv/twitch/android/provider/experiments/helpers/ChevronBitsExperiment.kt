package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Bits bundles are fetched as the catalog's offers (the catalog query's chevron variant).
 */
class ChevronBitsExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isInChevronBitsExperiment(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CHEVRON_BITS)
}
