/*
 * Deterministically assigns a user, channel or device id to one of an experiment's weighted
 * groups. It first checks that the param kind matches the experiment type and that the weights sum
 * to a positive total. It then hashes the experiment id, param and optional seed with SHA1 and
 * turns the hash into a fraction in [0, 1). The groups are walked in order, each using up its
 * share of that fraction. Every early failure returns the default treatment with success false.
 */
package tv.twitch.android.shared.experiments

import java.nio.ByteBuffer
import javax.inject.Inject
import kotlin.math.pow
import tv.twitch.android.provider.experiments.ExperimentType
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.MiniExperimentParam
import tv.twitch.android.util.Logger

class MiniExperimentBucketer @Inject constructor(
    private val hashUtil: HashUtilWrapper,
) {
    fun getTreatmentGroup(
        model: MiniExperimentModel,
        defaultTreatment: String,
        experimentParam: MiniExperimentParam
    ): TreatmentAndSuccess {
        if (!isValidExperimentParam(model.experimentType(), experimentParam)) {
            Logger.e(
                "Experiment with type " + model.experimentType() +
                        " has invalid experiment param: " + experimentParam::class.java.simpleName
            )
            return TreatmentAndSuccess(defaultTreatment, false)
        }
        val groups = model.groups
        var totalWeight = 0
        for (group in groups) totalWeight += group.weight
        // A zero or negative total would make each group's share divide by zero or flip sign, so
        // bucketing stops here.
        if (totalWeight <= 0) {
            Logger.e("Experiment ${model.id} groups total to zero or less: $totalWeight")
            return TreatmentAndSuccess(defaultTreatment, false)
        }
        val totalWeightDouble = totalWeight.toDouble()
        val hashString =
            model.id + experimentParam.param + (model.seed ?: "")
        val hash = hashUtil.SHA1(hashString)
        if (hash == null) {
            Logger.e("Returning default because exception thrown during hashing")
            return TreatmentAndSuccess(defaultTreatment, false)
        }
        val b = ByteBuffer.wrap(hash)
        // The first four hash bytes are read big-endian as a signed int, masked to unsigned and
        // divided by 2^32. For example, bytes 80 00 00 00 give 0.5.
        val float = (b.int.toLong() and 0xffffffffL) / 2.0.pow(32.0)
        // Remaining hash fraction; the first group that brings it to zero or below wins
        var cutoff = float

        // Example: weights 1 and 3 with a fraction of 0.5. The first group leaves 0.25 and the
        // second brings it to -0.5, so the second group wins.
        groups.forEach {
            cutoff -= it.weight / totalWeightDouble
            if (cutoff <= 0.0) {
                return TreatmentAndSuccess(it.value, true)
            }
        }
        // Reached when the groups are exhausted with the fraction still above zero, for example
        // after floating-point rounding. It is still reported as a success.
        return TreatmentAndSuccess(defaultTreatment, true)
    }

    private fun isValidExperimentParam(
        experimentType: ExperimentType,
        experimentParam: MiniExperimentParam
    ) = when (experimentType) {
        ExperimentType.USER_ID -> experimentParam is MiniExperimentParam.UserId
        ExperimentType.CHANNEL_ID -> experimentParam is MiniExperimentParam.ChannelId
        ExperimentType.DEVICE_ID -> experimentParam is MiniExperimentParam.DeviceId
    }
}
