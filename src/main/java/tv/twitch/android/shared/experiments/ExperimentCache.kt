/*
 * Process-wide in-memory store of experiment state: the fetched models (null until assigned), the
 * group chosen per experiment, and the last treatment logged per experiment, channel and model
 * version, which lets callers skip repeat logging.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.ConcurrentHashMap
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.util.Logger

object ExperimentCache {
    /**
     * Replaced whole by assignment; while null, lookups give false or null.
     */
    var fetchedMiniExperimentsMap: Map<String, MiniExperimentModel>? = null
    /**
     * Concurrent map so buckets can be written and read across threads; a later update overwrites
     * the earlier group.
     */
    val enabledMiniExperimentGroups: MutableMap<Experiment, String> = ConcurrentHashMap()

    private val loggedExperiments: MutableMap<String, String> = ConcurrentHashMap()

    fun containsExperiment(experimentUuid: String): Boolean {
        return fetchedMiniExperimentsMap?.containsKey(experimentUuid) ?: false
    }

    fun getMiniExperimentModel(experimentUuid: String): MiniExperimentModel? {
        return fetchedMiniExperimentsMap?.get(experimentUuid)
    }

    fun getEnabledBucketForExperiment(experiment: Experiment): String? {
        return enabledMiniExperimentGroups[experiment]
    }

    fun updateExperimentBucket(experiment: Experiment, group: String) {
        enabledMiniExperimentGroups[experiment] = group
    }

    /**
     * True only if this exact treatment was last recorded under the key; a new model version
     * builds a new key, so this reads false again.
     */
    fun hasLoggedWithTreatment(experimentUuid: String, channelId: Int, treatment: String): Boolean {
        val key = getLoggedExperimentKey(experimentUuid, channelId)
        return loggedExperiments[key] == treatment
    }

    fun updateLatestTreatmentLogged(experimentUuid: String, channelId: Int, treatment: String) {
        loggedExperiments[getLoggedExperimentKey(experimentUuid, channelId)] = treatment
    }

    private fun getLoggedExperimentKey(experimentUuid: String, channelId: Int): String {
        // The parts are joined with no separator; an unknown model appends the text "null".
        return "$experimentUuid${channelId}${getMiniExperimentModel(experimentUuid)?.version}"
    }

    fun logActiveGroupsToLogcat() {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            return
        }

        enabledMiniExperimentGroups.forEach { (experiment, group) ->
            Logger.e("logActiveGroupsToLogcat - ${experiment.experimentName} ~> $group")
        }
    }
}
