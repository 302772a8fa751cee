/*
 * Builds the GraphQL mutation that contributes community points toward a community goal, for the
 * Apollo Kotlin runtime. The caller passes one input object, and Apollo calls serializeVariables
 * to write it as the $input variable. Apollo then sends the document, or the id that stands for
 * it, and decodes the reply through adapter() into Data. The reply holds only an optional error
 * with a code. rootField binds that shape to the schema's Mutation type so Apollo can walk the
 * selections when it caches.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CommunityGoalMutation_ResponseAdapter
import tv.twitch.gql.adapter.CommunityGoalMutation_VariablesAdapter
import tv.twitch.gql.selections.CommunityGoalMutationSelections
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalInput

class CommunityGoalMutation(
    val input: ContributeCommunityPointsCommunityGoalInput
) : Mutation<CommunityGoalMutation.Data> {

    /**
     * Fixed operation identifier that Apollo can send in place of the full OPERATION_DOCUMENT
     * text, for example with persisted queries.
     */
    override fun id(): String = "f06745e47d3ecf3418a9300d0803f01a81111d8ab3c7b3255e0346ba26a64be6"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "CommunityGoalMutation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The generated adapter writes this.input under the variable name "input", which must
        // match the $input declared in OPERATION_DOCUMENT.
        CommunityGoalMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CommunityGoalMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
                .selections(CommunityGoalMutationSelections.__root)
                .build()

    data class Data(
        val contributeCommunityPointsCommunityGoal: ContributeCommunityPointsCommunityGoal?
    ) : Mutation.Data

    data class ContributeCommunityPointsCommunityGoal(
        val error: Error?
    )

    /**
     * The code is non-null, so an error object in the reply must carry a code or decoding fails.
     */
    data class Error(
        val code: ContributeCommunityPointsCommunityGoalErrorCode
    )

    companion object {
        val OPERATION_DOCUMENT: String
          get() = "mutation CommunityGoalMutation(\$input: ContributeCommunityPointsCommunityGoalInput!) { contributeCommunityPointsCommunityGoal(input: \$input) { error { code } } }"
    }
}
