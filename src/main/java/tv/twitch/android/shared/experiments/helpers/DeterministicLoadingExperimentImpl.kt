/*
 * Reports the deterministic-loading experiment as enabled for users in either of its two active
 * groups.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.DeterministicLoadingExperiment

class DeterministicLoadingExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : DeterministicLoadingExperiment {
    /**
     * Recomputed on every read; the plain and the chat-preload groups both count as enabled, and
     * any other group, control included, reads false.
     */
    override val isExperimentEnabled: Boolean
        get() = experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.DETERMINISTIC_LOADING,
            DeterministicLoadingExperimentVariantIds.ACTIVE_ENABLED
        ) || experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.DETERMINISTIC_LOADING,
            DeterministicLoadingExperimentVariantIds.ACTIVE_ENABLED_WITH_PRELOAD
        )

    private object DeterministicLoadingExperimentVariantIds {
        const val ACTIVE_ENABLED = "active_15.9"
        const val ACTIVE_ENABLED_WITH_PRELOAD = "active_preload_chat_15.9"
    }
}
