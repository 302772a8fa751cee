/*
 * Maps the user's commerce-notices group to display decisions. Normal display needs the ENABLED
 * variant. The three debug variants enable a separate debug path, and the raw variant is exposed
 * for callers that branch further.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CommerceNoticesExperimentVariants

class CommerceNoticesExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun showNotices(): Boolean {
        // Only the ENABLED group shows notices here; the debug groups return false.
        return experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.COMMERCE_NOTICES,
            CommerceNoticesExperimentVariants.ENABLED.value
        )
    }

    fun showNoticesForDebug(): Boolean {
        val variant = CommerceNoticesExperimentVariants.fromStr(experimentHelper.getGroupForExperiment(Experiment.COMMERCE_NOTICES))
        // A group that fromStr cannot resolve gives null and falls to false.
        return when (variant) {
            CommerceNoticesExperimentVariants.DEBUG_MULTI_CHANNEL,
            CommerceNoticesExperimentVariants.DEBUG_ONE_CHANNEL,
            CommerceNoticesExperimentVariants.DEBUG_NO_CHANNEL -> true
            else -> false
        }
    }

    fun getExperimentGroup(): CommerceNoticesExperimentVariants? {
        return CommerceNoticesExperimentVariants.fromStr(experimentHelper.getGroupForExperiment(Experiment.COMMERCE_NOTICES))
    }
}
