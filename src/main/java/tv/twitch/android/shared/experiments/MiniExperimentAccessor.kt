package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.IExperiment
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.MiniExperimentParam
import tv.twitch.android.util.LoggerUtil

class MiniExperimentAccessor @Inject constructor(
    private val experimentCache: ExperimentCache,
    private val experimentStore: ExperimentStore,
    private val experimentBucketer: MiniExperimentBucketer,
    private val tracker: MiniExperimentTracker,
    private val logger: LoggerUtil,
    private val localeRestrictedExperimentCache: LocaleRestrictedExperimentCache,
) {
    /**
     * Returns the treatment for the provided experiment. Accepts a MiniExperimentParam
     * that wraps the id used to bucket the experiment. If no treatment is found for this
     * experiment, this method will return the given default treatment.
     *
     * This method should be preferred over selectTreatmentForExperimentUuid whenever possible
     * because it handles overriding experiments. Only override values which have been
     * explicitly overridden will be applied here. A successful selection will be tracked.
     *
     * @param experiment
     * @param experimentParam
     * @param fallbackTreatment
     * @param skipTracking (should only be true if the experiment exposure is tracked
     * somewhere else)
     * @return string representation of the treatment (such as "control" or "cool_variant")
     */
    fun getTreatmentForExperiment(
        experiment: IExperiment,
        experimentParam: MiniExperimentParam,
        fallbackTreatment: String = "control",
        skipTracking: Boolean = false
    ): String {
        val experimentUuid = experiment.id
        // An experiment with an empty id cannot be overridden, cached or bucketed, so the caller's
        // fallback is used.
        if (experimentUuid.isEmpty()) {
            return fallbackTreatment
        }
        val override = experimentStore.getOverrideValueForExperimentUuid(experimentUuid)
        // An empty override, or one equal to this literal, does not apply, and selection carries
        // on as if none were set.
        if (override?.isNotEmpty() == true && override != "reality!! ") {
            return override
        }
        // Returns the experiment's own default group, not the caller's fallback. Locale checks,
        // the cache and tracking are all skipped.
        if (experimentStore.shouldSkipRemoteValues()) {
            return experiment.defaultGroup
        }

        // Checked before the cache, so a stored bucket is never returned outside the enabled
        // locales.
        if (localeRestrictedExperimentCache.shouldIgnoreExperimentBecauseNotInTargetLocale(experiment)) {
            return fallbackTreatment
        }

        if (experiment is Experiment) {
            // A bucket stored earlier wins over fresh hashing, so the user stays in the same group
            // across calls.
            val enabledBucket = experimentCache.getEnabledBucketForExperiment(experiment)
            if (enabledBucket?.isNotEmpty() == true) {
                if (!skipTracking) tracker.trackExperimentTreatment(
                    experiment,
                    enabledBucket,
                    experimentParam
                )
                return enabledBucket
            }
        }
        val treatmentAndSuccess =
            selectTreatmentForExperimentUuid(experimentUuid, experimentParam, fallbackTreatment)
        // A failed selection returns the fallback without caching or tracking it, so a later call
        // can still bucket once the model is available.
        if (!treatmentAndSuccess.success) {
            return treatmentAndSuccess.treatment
        }
        // Only Experiment instances are cached. Other IExperiment types are hashed again on every
        // call.
        if (experiment is Experiment) {
            experimentCache.updateExperimentBucket(experiment, treatmentAndSuccess.treatment)
        }
        if (!skipTracking) tracker.trackExperimentTreatment(
            experiment,
            treatmentAndSuccess.treatment,
            experimentParam
        )
        return treatmentAndSuccess.treatment
    }

    /**
     * Returns the current locked bucket for the experiment. If no bucket is found,
     * returns the "control" fallback. This is a wrapper of @{getTreatmentForExperiment}
     * which skips tracking and requires that the experiment given is an @{Experiment}.
     *
     * @param experiment
     * @param experimentParam
     * @return the bucket or the fallback treatment.
     */
    fun getEnabledBucket(experiment: Experiment, experimentParam: MiniExperimentParam): String {
        // Exposure is never tracked here, so callers must record it themselves if needed.
        return getTreatmentForExperiment(experiment, experimentParam, skipTracking = true)
    }

    /**
     * Buckets a user into a specific experiment using a given experiment UUID.
     * If selection fails, the fallback treatment will be returned.
     *
     * WARNING: Tracking is not handled here. If you pass this method an id that does
     * not correspond to an enabled experiment, no exposure will be tracked.
     *
     * @param experimentUuid
     * @param experimentParam
     * @param fallbackTreatment
     * @return a string representation of the bucket for this user (such as "control" or "cool_variant")
     */
    fun selectTreatmentForExperimentUuid(
        experimentUuid: String,
        experimentParam: MiniExperimentParam,
        fallbackTreatment: String = "control"
    ): TreatmentAndSuccess {
        if (!experimentCache.containsExperiment(experimentUuid)) {
            logger.w("Experiment not found for experimentUUID $experimentUuid")
            return TreatmentAndSuccess(fallbackTreatment, false)
        }
        val experimentModel = experimentCache.getMiniExperimentModel(experimentUuid)
        return if (experimentModel == null || experimentModel.groups.isEmpty()) {
            // A known uuid with no model or no groups is logged at a higher level than an unknown
            // uuid.
            logger.wtf("No default treatment for experimentUUID $experimentUuid")
            TreatmentAndSuccess(fallbackTreatment, false)
        } else experimentBucketer.getTreatmentGroup(
            experimentModel,
            fallbackTreatment,
            experimentParam,
        )
    }

    fun getModelForExperimentUuid(experimentUuid: String): MiniExperimentModel? {
        return experimentCache.getMiniExperimentModel(experimentUuid)
    }
}
