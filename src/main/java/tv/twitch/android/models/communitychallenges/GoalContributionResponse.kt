package tv.twitch.android.models.communitychallenges

import tv.twitch.android.models.communitypoints.Goal

/**
 * The answer to a contribution to a channel points goal: the goal after it, or why it was refused.
 */
sealed class GoalContributionResponse {
    data class Success(val goal: Goal, val amount: Int, val transactionId: String) : GoalContributionResponse()

    data class Error(val error: GoalContributionError) : GoalContributionResponse()
}
