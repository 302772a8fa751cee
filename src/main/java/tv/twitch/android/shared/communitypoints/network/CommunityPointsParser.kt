package tv.twitch.android.shared.communitypoints.network

import javax.inject.Inject
import tv.twitch.android.models.communitychallenges.GoalContributionError
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.CommunityPointsImage
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.CommunityGoalQuery
import tv.twitch.gql.CommunityGoalUserContributionsQuery
import tv.twitch.gql.fragment.CommunityGoalItemFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode

/**
 * Turns the channel points queries' answers into the app's models. Holds the community goal
 * answers so far.
 */
class CommunityPointsParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * A channel without settings or goals has none.
     */
    fun parseCommunityGoals(data: CommunityGoalQuery.Data): List<Goal> =
        data.user?.channel?.communityPointsSettings?.goals.orEmpty().map { parseGoal(it.communityGoalItemFragment) }

    /**
     * Points the viewer gave each goal this stream, by goal id.
     */
    fun parseCommunityGoalUserContributions(data: CommunityGoalUserContributionsQuery.Data): Map<String, Int> =
        data.user?.channel?.self?.communityPoints?.goalContributions.orEmpty()
            .associate { it.goal.id to it.userPointsContributedThisStream }

    /**
     * No error code is a success for the contributed amount; codes without a match of their own
     * read as not currently redeemable.
     */
    fun parseGoalContributionResponse(
        data: CommunityGoalMutation.Data,
        transactionId: String,
        amount: Int,
        goal: Goal
    ): GoalContributionResponse =
        when (data.contributeCommunityPointsCommunityGoal?.error?.code) {
            null -> GoalContributionResponse.Success(goal, amount, transactionId)
            ContributeCommunityPointsCommunityGoalErrorCode.NOT_ENOUGH_POINTS ->
                GoalContributionResponse.Error(GoalContributionError.NOT_ENOUGH_POINTS)
            ContributeCommunityPointsCommunityGoalErrorCode.MAX_PER_STREAM ->
                GoalContributionResponse.Error(GoalContributionError.MAX_PER_STREAM)
            else -> GoalContributionResponse.Error(GoalContributionError.NOT_CURRENTLY_REDEEMABLE)
        }

    /**
     * Only a started goal takes contributions; any other status reads as ended. Missing or
     * unreadable amounts count as 0; a goal without a colour gets a plain one, since the
     * goal row parses it.
     */
    private fun parseGoal(goal: CommunityGoalItemFragment): Goal =
        Goal(
            id = goal.id,
            title = goal.title,
            description = goal.description,
            status = if (goal.status == CommunityPointsCommunityGoalStatus.STARTED) GoalState.Started else GoalState.Ended,
            pointsContributed = goal.pointsContributed?.toIntOrNull() ?: 0,
            amountNeeded = goal.amountNeeded?.toIntOrNull() ?: 0,
            perStreamUserMaximumContribution = goal.perStreamUserMaximumContribution?.toIntOrNull() ?: 0,
            smallContribution = goal.smallContribution?.toIntOrNull() ?: 0,
            isInStock = goal.isInStock,
            endedAt = goal.endedAt.takeIf { it.isNotEmpty() }?.let { coreDateUtil.getStandardizeDateString(it) },
            backgroundColor = goal.backgroundColor ?: DEFAULT_GOAL_BACKGROUND_COLOR,
            image = goal.image?.communityPointsImageFragment?.let { parseImage(it) },
            defaultImage = parseImage(goal.defaultImage.communityPointsImageFragment)
        )

    private fun parseImage(image: CommunityPointsImageFragment): CommunityPointsImage =
        CommunityPointsImage(image.url, image.url2x ?: image.url, image.url4x ?: image.url2x ?: image.url)

    companion object {
        private const val DEFAULT_GOAL_BACKGROUND_COLOR = "#000000"
    }
}
