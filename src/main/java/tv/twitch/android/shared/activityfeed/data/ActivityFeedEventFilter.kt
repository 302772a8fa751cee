/*
 * Decides whether an activity feed event type may be shown. The four third-party types depend on
 * the user being in the on group of the THIRD_PARTY_EVENTS binary experiment, and every other type
 * is always allowed. ActivityFeedHistoryFetcher calls it on each fetched event to drop those whose
 * type is disabled.
 */
package tv.twitch.android.shared.activityfeed.data

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType

class ActivityFeedEventFilter @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {

    /**
     * Only certain Activity Feed types are hidden behind experiments.
     */
    fun isActivityFeedEventTypeEnabled(type: ActivityFeedEventType): Boolean {
        // The when has no else branch and is returned as a value, so a new ActivityFeedEventType
        // value will not compile until it is placed in a branch. The experiment is checked on
        // every call rather than cached here.
        return when (type) {
            // Third party events
            ActivityFeedEventType.CrowdControl, ActivityFeedEventType.StreamLabs, ActivityFeedEventType.StreamElements,
            ActivityFeedEventType.Throne ->
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.THIRD_PARTY_EVENTS)

            // Not experiment dependent
            ActivityFeedEventType.Followers, ActivityFeedEventType.Hosts, ActivityFeedEventType.Raids,
            ActivityFeedEventType.Autohosts, ActivityFeedEventType.Bits, ActivityFeedEventType.Subs,
            ActivityFeedEventType.Resubs, ActivityFeedEventType.PrimeSubs, ActivityFeedEventType.PrimeResubs,
            ActivityFeedEventType.IndividualGiftSubs, ActivityFeedEventType.CommunityGiftSubs, ActivityFeedEventType.HypeTrain,
            ActivityFeedEventType.Rewards, ActivityFeedEventType.CommunityGoalComplete, ActivityFeedEventType.BoostStart,
            ActivityFeedEventType.BoostComplete, ActivityFeedEventType.DropClaimWindowOpen, ActivityFeedEventType.Shoutout,
            ActivityFeedEventType.WatchStreak, ActivityFeedEventType.Prediction, ActivityFeedEventType.Poll, ActivityFeedEventType.Default ->
                true
        }
    }
}
