/*
 * Reports whether the MIZUKAGE_GENJUTSU binary experiment is in its on group, using the concrete
 * ExperimentHelperImpl rather than the ExperimentHelper interface.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

class MizukageGenjutsuExperimentImpl @Inject constructor(private val experimentHelper: ExperimentHelperImpl) :
    MizukageGenjutsuExperiment {

    override fun isEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MIZUKAGE_GENJUTSU)
    }
}
