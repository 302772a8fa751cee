/*
 * Decides whether the firefly redesign is enabled for this device. Phones need only the
 * FIREFLY_REDESIGN group. Tablets must also be in the FIREFLY_REDESIGN_TABLETS group. The answer
 * is worked out once, on the first isEnabled call, and then cached for the life of the instance.
 */
package tv.twitch.android.feature.viewer.landing

import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.FireflyExperiment

class FireflyExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val experience: Experience
) : FireflyExperiment {

    /**
     * The && short-circuits, so the main experiment is never queried on a tablet outside the
     * tablet group.
     */
    private val isFireflyEnabled by lazy {
        isExperienceEligible() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FIREFLY_REDESIGN)
    }

    private fun isExperienceEligible(): Boolean {
        // On phones the || short-circuits, so the tablet experiment is never checked.
        return !experience.isTablet() || experimentHelper.isInOnGroupForBinaryExperiment(
            Experiment.FIREFLY_REDESIGN_TABLETS
        )
    }

    override fun isEnabled(): Boolean = isFireflyEnabled
}
