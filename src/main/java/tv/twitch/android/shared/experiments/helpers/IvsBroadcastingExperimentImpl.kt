/*
 * Reports broadcasting capabilities from the device's Android API level and from experiment
 * assignments, and gathers experiment metadata to attach to a broadcast. Scenes need API level N
 * and system audio capture needs Q, with no experiment; the BRB scene combines API level N with a
 * binary experiment. getBroadcastExperimentsData picks the experiments that apply to the broadcast
 * type and turns each into a BroadcastExperimentData through the helper's model lookup, dropping
 * any that have no model.
 */
package tv.twitch.android.shared.experiments.helpers

import android.os.Build
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.BroadcastExperimentData
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

class IvsBroadcastingExperimentImpl @Inject constructor(private val experimentHelper: ExperimentHelperImpl) :
    IvsBroadcastingExperiment {
    override fun isIrlBrbSceneEnabled(): Boolean =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && experimentHelper.isInOnGroupForBinaryExperiment(
            Experiment.IRL_BRB_SCENE
        ))

    override fun isGameBroadcastScenesEnabled(): Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)

    override fun isSystemAudioCaptureEnabled(): Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)

    /**
     * The gain is nullable and passed straight through, so callers must handle null.
     */
    override fun getMicrophoneGain(): Float? {
        return experimentHelper.getIvsBroadcastingMicrophoneGain()
    }

    override fun isDynamicResolutionEnabled(): Boolean = experimentHelper
        .isInOnGroupForBinaryExperiment(Experiment.MGST_CAST_TO_NATIVE_RESOLUTION)

    /**
     * Example: a game broadcast on a device below N checks three experiments,
     * STREAMLINED_PIPELINE_OLD_VERSIONS first; any other case checks only the two RTMP
     * experiments. Results keep the check order, minus experiments without a model, so the list
     * can be empty.
     */
    override fun getBroadcastExperimentsData(type: BroadcastType): List<BroadcastExperimentData> {
        val experimentsToCheck = mutableListOf<Experiment>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && type == BroadcastType.GAME_BROADCAST) {
            experimentsToCheck += Experiment.STREAMLINED_PIPELINE_OLD_VERSIONS
        }
        experimentsToCheck += Experiment.IVS_BROADCAST_RTMP_STACK
        experimentsToCheck += Experiment.IVS_BROADCAST_RTMP_WRITE_SCALING
        val experimentsData = mutableListOf<BroadcastExperimentData>()
        experimentsToCheck.forEach {
            getBroadcastExperimentDataForId(it.id)?.let { exp -> experimentsData += exp }
        }
        return experimentsData
    }

    /**
     * Id, version and type come from the model, but the treatment comes from a separate helper
     * call on the same id.
     */
    private fun getBroadcastExperimentDataForId(id: String): BroadcastExperimentData? {
        val experimentModel = experimentHelper.getModelForExperimentId(id)
        val experimentData = if (experimentModel != null) {
            BroadcastExperimentData(
                experimentModel.id,
                experimentHelper.getTreatmentForExperimentId(id),
                experimentModel.version,
                experimentModel.experimentType().value
            )
        } else {
            null
        }

        return experimentData
    }
}
