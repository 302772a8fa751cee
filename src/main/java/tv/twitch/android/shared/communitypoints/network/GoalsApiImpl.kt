/*
 * Implements GoalsApi over GraphQL. Each method builds a generated query or mutation keyed by the
 * channel id converted to a string. It then hands the response data to CommunityPointsParser and
 * returns the parsed result as a Single. A contribution also generates a fresh random transaction
 * id, which goes into the mutation input and to the parser.
 */
package tv.twitch.android.shared.communitypoints.network

import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.community.points.pub.GoalsApi
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.CommunityGoalQuery
import tv.twitch.gql.CommunityGoalUserContributionsQuery
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalInput

class GoalsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val communityPointsParser: CommunityPointsParser
) : GoalsApi {

    /**
     * A new UUID is created on every call, so calling again sends a different transaction id. The
     * parser receives that same id, along with the amount and goal, next to the response data.
     */
    override fun contributeToGoal(channelId: Int, goal: Goal, amount: Int): Single<GoalContributionResponse> {
        val transactionId = UUID.randomUUID().toString()
        val mutation = CommunityGoalMutation(
            ContributeCommunityPointsCommunityGoalInput(
                amount,
                channelId.toString(),
                goal.id,
                transactionId
            )
        )
        return graphQlService.singleForMutation(mutation) { data ->
            communityPointsParser.parseGoalContributionResponse(data, transactionId, amount, goal)
        }
    }

    /**
     * The parser is passed as a function reference and maps the query data to the list of goals.
     */
    override fun getGqlGoals(channelId: Int): Single<List<Goal>> {
        return graphQlService.singleForQuery(
            CommunityGoalQuery(channelId.toString()),
            communityPointsParser::parseCommunityGoals
        )
    }

    override fun getGqlUserContributions(channelId: Int): Single<Map<String, Int>> {
        return graphQlService.singleForQuery(
            CommunityGoalUserContributionsQuery(channelId.toString()),
            communityPointsParser::parseCommunityGoalUserContributions,
            true
        )
    }
}
