/*
 * Answers three independent in-feed ad checks, each by asking the experiment helper whether the
 * user is in the on group of its own binary experiment. Nothing is cached here, so every call
 * repeats the helper query.
 */
package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject

import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class InFeedAdsExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isFirstFeedEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_FFA)
    }

    fun isMidFeedEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_MFA)
    }

    fun isMidFeedDarkEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_MFA_DARK)
    }
}
