/*
 * Reads, for one user's channel, the points contributed to each community goal during the current
 * stream, as exposed under the channel's self field. Apollo writes the id variable and sends the
 * query. The response adapter then fills the path user, channel, self, communityPoints and
 * goalContributions. Each of those levels is nullable, so a missing user, channel or self decodes
 * to null rather than failing. Each contribution reduces its goal to just an id and pairs it with
 * an integer total.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CommunityGoalUserContributionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityGoalUserContributionsQuery_VariablesAdapter
import tv.twitch.gql.selections.CommunityGoalUserContributionsQuerySelections

class CommunityGoalUserContributionsQuery(
    val id: String
) : Query<CommunityGoalUserContributionsQuery.Data> {

    override fun id(): String = "ce938c7a63432cefea3a329e270fbc622b1b687ef2d7ecc0847208d231558f84"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "CommunityGoalUserContributionsQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CommunityGoalUserContributionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CommunityGoalUserContributionsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
                .selections(CommunityGoalUserContributionsQuerySelections.__root)
                .build()

    data class Data(
        val user: User?
    ) : Query.Data

    data class User(
        val channel: Channel?
    )

    data class Channel(
        val self: Self?
    )

    /**
     * Both fields are non-null, so every contribution in the reply must include a goal object and
     * a numeric userPointsContributedThisStream. Otherwise decoding the whole response fails.
     */
    data class GoalContribution(
        val goal: Goal,
        val userPointsContributedThisStream: Int
    )

    /**
     * Only the id is selected, so Goal holds nothing else.
     */
    data class Goal(
        val id: String
    )

    data class Self(
        val communityPoints: CommunityPoints?
    )

    data class CommunityPoints(
        val goalContributions: List<GoalContribution>?
    )

    companion object {
        val OPERATION_DOCUMENT: String
          get() = "query CommunityGoalUserContributionsQuery(\$id: ID!) { user(id: \$id) { channel { self { communityPoints { goalContributions { goal { id } userPointsContributedThisStream } } } } } }"
    }
}
