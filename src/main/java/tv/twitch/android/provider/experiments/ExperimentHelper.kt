/*
 * Contract for refreshing experiment data, looking up experiment models by id and answering which
 * group a device, user or channel falls into. Group lookups take a fallback that defaults to
 * "control". Overrides, and an observable of updated configurables, let callers force and watch
 * group changes.
 */
package tv.twitch.android.provider.experiments

import io.reactivex.Observable

interface ExperimentHelper {
    fun refreshExperiments(reason: Int)

    fun refreshIfNeeded(reason: Int)

    fun updateEnabledGroupsForActiveExperiments(): Set<RemoteConfigurable>

    fun getModelForExperimentId(experimentId: String): MiniExperimentModel?

    fun getUpdatedRemoteConfigurablesObservable(): Observable<Set<RemoteConfigurable>>

    /**
     * defaultGroup defaults to "control", the same value as IExperiment.defaultGroup; it is the
     * answer when no group is known.
     */
    fun getTreatmentForExperimentId(experimentId: String, defaultGroup: String = "control"): String

    /**
     * Same "control" fallback as getTreatmentForExperimentId and IExperiment.defaultGroup.
     */
    fun getGroupForExperiment(experiment: Experiment, defaultGroup: String = "control"): String

    fun isInRestrictedLocaleForExperiment(experiment: Experiment): Boolean

    fun overrideGroupForExperiment(remoteConfigurable: RemoteConfigurable, group: String)

    fun isInGroupForMultiVariantExperiment(experiment: Experiment, group: String): Boolean

    fun isInOnGroupForBinaryExperiment(experiment: Experiment): Boolean

    /**
     * Takes a channel id as well as the experiment, so the answer can differ from one channel to
     * another.
     */
    fun isInOnGroupForBinaryChannelExperiment(experiment: ChannelExperiment, channelId: String): Boolean

    fun isInDefaultControlGroup(experiment: Experiment): Boolean
}
