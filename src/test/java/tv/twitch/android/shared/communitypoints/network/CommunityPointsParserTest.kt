/*
 * Runs hand-built community goal GraphQL data through CommunityPointsParser. It checks that a
 * channel's goal list becomes goal models and that a contribution mutation's result becomes
 * GoalContributionResponse. A contribution with an error code maps to Error with the matching
 * GoalContributionError; one without an error maps to Success, which echoes the goal, amount and
 * transaction id passed in.
 */
package tv.twitch.android.shared.communitypoints.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.communitychallenges.GoalContributionError
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.CommunityGoalQuery
import tv.twitch.gql.fragment.CommunityGoalItemFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode

class CommunityPointsParserTest {
    private val parser = CommunityPointsParser(CoreDateUtil())
    private val image = CommunityPointsImageFragment("u1", null, null)

    @Test
    fun channelGoalsAreReadAndContributionErrorsMapped() {
        // The fragment is positional, and the amount fields arrive as strings. The parser must
        // turn "1000" into 1000 needed and "250" into 250 contributed. It must leave endedAt null
        // for this started goal.
        val fragment = CommunityGoalItemFragment(
            "g1", CommunityPointsCommunityGoalStatus.STARTED, "#FF0000", null, "Goal", "desc", null,
            CommunityGoalItemFragment.DefaultImage("CommunityPointsImage", image), "1000", "250", "10", "100",
            true, "2026-12-01T00:00:00Z", "", "CREATOR"
        )
        val data = CommunityGoalQuery.Data(CommunityGoalQuery.User(CommunityGoalQuery.Channel(
            CommunityGoalQuery.CommunityPointsSettings(listOf(CommunityGoalQuery.Goal("CommunityPointsCommunityGoal", fragment))))))

        // single() fails the test unless the parser yields exactly one goal for the one goal in
        // the response.
        val goal = parser.parseCommunityGoals(data).single()

        assertEquals(GoalState.Started, goal.status)
        assertEquals(1000, goal.amountNeeded)
        assertEquals(250, goal.pointsContributed)
        assertEquals(null, goal.endedAt)
        // The goal's default image is expected to expose the fragment's first URL as its 4x URL.
        assertEquals("u1", goal.defaultImage.url4x)
        // The contribution response is read together with the transaction id "t", the amount 10
        // and the goal, so both outcomes can carry them.
        assertEquals(
            GoalContributionResponse.Error(GoalContributionError.MAX_PER_STREAM),
            parser.parseGoalContributionResponse(
                CommunityGoalMutation.Data(CommunityGoalMutation.ContributeCommunityPointsCommunityGoal(
                    CommunityGoalMutation.Error(ContributeCommunityPointsCommunityGoalErrorCode.MAX_PER_STREAM))),
                "t", 10, goal)
        )
        assertEquals(
            GoalContributionResponse.Success(goal, 10, "t"),
            parser.parseGoalContributionResponse(
                CommunityGoalMutation.Data(CommunityGoalMutation.ContributeCommunityPointsCommunityGoal(null)), "t", 10, goal)
        )
    }
}
