/*
 * Fetches the community goals set up on one user's channel, looked up by id. Apollo writes the id
 * variable, sends the query, and decodes the reply through the response adapter. The adapter
 * builds a chain from Data to User, Channel, CommunityPointsSettings and the goals. Every level of
 * that chain is nullable, so a missing user or channel comes back as null and decoding still
 * succeeds. Each Goal keeps its __typename together with the fields read into
 * CommunityGoalItemFragment, which itself reads image URLs through CommunityPointsImageFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CommunityGoalQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityGoalQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityGoalItemFragment
import tv.twitch.gql.selections.CommunityGoalQuerySelections

class CommunityGoalQuery(
    val id: String
) : Query<CommunityGoalQuery.Data> {

    override fun id(): String = "2f235b6170badc89f08effff846bb335023863312364fffe2e79bd60b70a79ba"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "CommunityGoalQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CommunityGoalQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CommunityGoalQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
                .selections(CommunityGoalQuerySelections.__root)
                .build()

    data class Data(
        val user: User?
    ) : Query.Data

    data class User(
        val channel: Channel?
    )

    data class Channel(
        val communityPointsSettings: CommunityPointsSettings?
    )

    data class CommunityPointsSettings(
        val goals: List<Goal>?
    )

    /**
     * In GraphQL the fields of a fragment spread merge into the same JSON object. So __typename
     * and the fragment's fields are read from one goal object, not from a nested one.
     */
    data class Goal(
        val __typename: String,
        val communityGoalItemFragment: CommunityGoalItemFragment
    )

    companion object {
        val OPERATION_DOCUMENT: String
          get() = "query CommunityGoalQuery(\$id: ID!) { user(id: \$id) { channel { communityPointsSettings { goals { __typename ...CommunityGoalItemFragment } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }  fragment CommunityGoalItemFragment on CommunityPointsCommunityGoal { id status backgroundColor durationDays title description image { __typename ...CommunityPointsImageFragment } defaultImage { __typename ...CommunityPointsImageFragment } amountNeeded pointsContributed smallContribution perStreamUserMaximumContribution isInStock startedAt endedAt type }"
    }
}
