package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Prime subscriptions are offered as an offer of the channel's products, bought like the others.
 */
class ChevronPrimeSubscriptionExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isInChevronPrimeExperiment(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CHEVRON_PRIME_SUBSCRIPTION)
}
