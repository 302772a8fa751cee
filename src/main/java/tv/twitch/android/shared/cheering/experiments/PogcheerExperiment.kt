/*
 * Reports whether the viewer and pinned-cheer cheering features are enabled, each by checking the
 * on group of its own binary experiment through ExperimentHelper.
 */
package tv.twitch.android.shared.cheering.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class PogcheerExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {

    fun enableViewer(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_POGCHEER_VIEWER)

    fun enablePinnedCheers(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_PINNED_CHEER)
}
