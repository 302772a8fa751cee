/*
 * Attaches experiment assignments to crash reports: experiments with more than one variant group
 * get their own key holding the group name, and the rest are packed into one flag string per enum
 * type, indexed by ordinal. The flag arrays start as all '_' and are changed in place, so a slot
 * stays '_' until reported, and the whole string is resent when one slot changes.
 */
package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.IExperiment

class ExperimentCrashReporter(
    private val crashReporter: CrashReporterUtil,
    private val experimentFlags: CharArray = CharArray(Experiment.values().size) { '_' },
    private val channelExperimentFlags: CharArray = CharArray(ChannelExperiment.values().size) { '_' }
) {

    @Inject
    constructor(crashReporterUtil: CrashReporterUtil) : this(crashReporter = crashReporterUtil)

    fun reportExperimentTreatment(experiment: IExperiment, treatmentGroup: String) {
        when (val shouldTrackExperiment = experiment.variantGroups.size > 1) {
            true -> crashReporter.setString("exp_${experiment.displayName}", treatmentGroup)
            else -> updateAndReportTrackingFlags(experiment, treatmentGroup)
        }
    }

    private fun updateAndReportTrackingFlags(experiment: IExperiment, treatmentGroup: String) {
        // get tracking keys
        val (trackingKey, flags) = getTrackingKeyAndFlags(experiment) ?: return
        // validate flag size
        if (flags.size > 256 && BuildConfigUtil.isDebugConfigEnabled()) {
            throw RuntimeException("Too many experiments with tracking key $trackingKey. Remove unused ones! ")
        }
        // '1' when in the on group, '0' otherwise
        val flagValue = if (treatmentGroup == experiment.onGroup) 49 else 48

        val indexInRenderedData = getFlagIndex(experiment) ?: return
        // skip reporting when the flag is unchanged
        if (flags[indexInRenderedData].code == flagValue) return
        flags[indexInRenderedData] = flagValue.toChar()
        crashReporter.setString(trackingKey, String(flags))
    }

    private fun getTrackingKeyAndFlags(experiment: IExperiment): Pair<String, CharArray>? {
        return when (experiment) {
            is Experiment -> "experiments" to experimentFlags
            is ChannelExperiment -> "channel_experiments" to channelExperimentFlags
            else -> null
        }
    }

    private fun getFlagIndex(experiment: IExperiment): Int? {
        return when (experiment) {
            is Experiment -> experiment.ordinal
            is ChannelExperiment -> experiment.ordinal
            else -> null
        }
    }

    companion object
}
