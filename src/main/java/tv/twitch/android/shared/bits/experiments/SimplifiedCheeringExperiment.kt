package tv.twitch.android.shared.bits.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.BitsSimplifiedCheeringAndComposeExperimentVariants

/**
 * The simplified cheering layout of the bits panel (balance only) is on in its variant of the
 * bits cheering experiment.
 */
class SimplifiedCheeringExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isSimplifiedCheeringExperimentEnabled(): Boolean {
        return experimentHelper.getTreatmentForExperimentId(EXPERIMENT_ID) ==
            BitsSimplifiedCheeringAndComposeExperimentVariants.SIMPLIFIED_CHEERING_ENABLED.variantName
    }

    private companion object {
        const val EXPERIMENT_ID = "android_bits_simplified_cheering_and_compose"
    }
}
