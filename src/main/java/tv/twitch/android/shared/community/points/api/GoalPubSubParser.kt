/*
 * Maps a pubsub goal onto the app's Goal model, copying each field across and narrowing the status
 * string to two states.
 */
package tv.twitch.android.shared.community.points.api

import javax.inject.Inject
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.models.communitypoints.PubSubGoal

class GoalPubSubParser @Inject constructor() {
    /**
     * Only a started goal takes contributions; any other status reads as ended.
     */
    fun parseGoalPubSub(goal: PubSubGoal) = Goal(
        id = goal.id,
        title = goal.title,
        description = goal.description,
        status = if (goal.status == STATUS_STARTED) GoalState.Started else GoalState.Ended,
        pointsContributed = goal.pointsContributed,
        amountNeeded = goal.amountNeeded,
        perStreamUserMaximumContribution = goal.perStreamUserMaximumContribution,
        smallContribution = goal.smallContribution,
        isInStock = goal.isInStock,
        endedAt = goal.endedAt,
        backgroundColor = goal.backgroundColor,
        image = goal.image,
        defaultImage = goal.defaultImage
    )

    companion object {
        // Compared exactly, so any status other than this string, including one spelled in another
        // case, maps to Ended.
        private const val STATUS_STARTED = "STARTED"
    }
}
