package tv.twitch.android.shared.billing.postalcodecapture

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * The postal code prompt before a purchase: off in the control group; in the lenient group a user
 * whose code could not be stored may skip it.
 */
class CollectPostalCodeExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isFeatureEnabled(): Boolean =
        experimentHelper.isInGroupForMultiVariantExperiment(Experiment.COLLECT_POSTAL_CODE, STRICT) ||
            isLenientVariant()

    fun isLenientVariant(): Boolean =
        experimentHelper.isInGroupForMultiVariantExperiment(Experiment.COLLECT_POSTAL_CODE, LENIENT)

    private companion object {
        const val STRICT = "strict"
        const val LENIENT = "lenient"
    }
}
