/*
 * Sends experiment-branch analytics events and uses ExperimentCache to avoid sending the same
 * treatment twice for a user. trackExperimentTreatment looks up the cached mini-experiment model.
 * It stops when the model is missing or unnamed, or when a user-id experiment has no logged-in
 * param, and otherwise calls experimentBranch. experimentBranch builds the property map. For
 * channel-id experiments with a channel param it always sends; otherwise it checks the cache and
 * records the treatment before sending, so a repeated treatment for the same user produces one
 * event.
 */
package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.ExperimentType
import tv.twitch.android.provider.experiments.IExperiment
import tv.twitch.android.provider.experiments.MiniExperimentParam
import tv.twitch.android.shared.analytics.AnalyticsTracker

class MiniExperimentTracker @Inject constructor(
    private val cache: ExperimentCache,
    private val accountManager: TwitchAccountManager,
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackExperimentTreatment(
        experiment: IExperiment,
        treatment: String,
        experimentParam: MiniExperimentParam
    ) {
        // Null when the cache has no model for this id; the let below then skips tracking
        // entirely, as it does for a null name.
        val miniExperiment = cache.getMiniExperimentModel(experiment.id)
        miniExperiment?.name?.let { name ->
            val experimentType = miniExperiment.experimentType()
            // The == false form negates the is-check, so any param that is not
            // MiniExperimentParam.UserId.LoggedIn ends tracking for user-id experiments.
            if (experimentType == ExperimentType.USER_ID && experimentParam is MiniExperimentParam.UserId.LoggedIn == false) {
                // If running experiments on user id but user not logged in, don't track it.
                return
            }
            // On this path featureFlag is always false and the source is always the
            // mini-experiment tracking string.
            experimentBranch(
                experimentUuid = experiment.id,
                experimentName = name,
                treatment = treatment,
                experimentSource = ExperimentSource.MINI_EXPERIMENT.trackingString,
                featureFlag = false,
                experimentVersion = miniExperiment.version,
                type = miniExperiment.experimentType(),
                param = experimentParam
            )
        }
    }

    /**
     * Logs an experiment branch event. For channel id experiments it is logged every time;
     * otherwise only if the user hasn't been logged with this treatment already.
     */
    fun experimentBranch(
        experimentUuid: String,
        experimentName: String,
        treatment: String,
        experimentSource: String,
        featureFlag: Boolean,
        experimentVersion: Int = 0,
        type: ExperimentType? = null,
        param: MiniExperimentParam? = null,
        eventName: String = EXPERIMENT_BRANCH_EVENT
    ) {
        // Values mix String, Int and Boolean, hence Any; the whole map is handed to trackEvent at
        // the end.
        val eventProperties = mutableMapOf<String, Any>()
        eventProperties[EXPERIMENT_ID_PROPERTY_NAME] = experimentUuid
        eventProperties[EXPERIMENT_NAME_PROPERTY_NAME] = experimentName
        eventProperties[EXPERIMENT_GROUP_PROPERTY_NAME] = treatment
        eventProperties[EXPERIMENT_SOURCE_PROPERTY_NAME] = experimentSource
        eventProperties[EXPERIMENT_VERSION_PROPERTY_NAME] = experimentVersion
        eventProperties[FEATURE_FLAG] = featureFlag
        // experiment_type is added only when a type is passed; the default null leaves the key out
        // of the event.
        type?.let {
            eventProperties[EXPERIMENT_TYPE] = it.value
        }
        /**
         * This makes sure every channel is logging a join if it's on channel id, instead of just the
         * first channel the user visited.
         */
        if (type == ExperimentType.CHANNEL_ID && param is MiniExperimentParam.ChannelId) {
            // This branch neither reads nor updates the treatment cache, so every call for a
            // channel-id experiment sends an event carrying the channel id.
            eventProperties[CHANNEL_ID] = param.param
        } else if (cache.hasLoggedWithTreatment(experimentUuid, accountManager.userId, treatment)) {
            // The cache reports this experiment, user and treatment as already logged, so no event
            // is sent.
            return
        } else {
            // Update latest logged treatment
            cache.updateLatestTreatmentLogged(experimentUuid, accountManager.userId, treatment)
        }
        // Reached only from the channel branch or after the cache has been updated with this
        // treatment.
        analyticsTracker.trackEvent(eventName, eventProperties)
    }

    /**
     * Event name and property keys used when building the map passed to the analytics tracker.
     */
    companion object {
        const val EXPERIMENT_BRANCH_EVENT = "experiment_branch"
        const val EXPERIMENT_ID_PROPERTY_NAME = "experiment_id"
        const val EXPERIMENT_NAME_PROPERTY_NAME = "experiment_name"
        const val EXPERIMENT_GROUP_PROPERTY_NAME = "experiment_group"
        const val EXPERIMENT_VERSION_PROPERTY_NAME = "experiment_version"
        const val EXPERIMENT_SOURCE_PROPERTY_NAME = "experiment_source"
        const val FEATURE_FLAG = "feature_flag"
        const val EXPERIMENT_TYPE = "experiment_type"
        const val CHANNEL_ID = "channel_id"
    }
}
