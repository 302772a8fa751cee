/*
 * Describes one GraphQL mutation for the Apollo runtime. An instance carries the moment ID.
 * serializeVariables passes that instance to the variables adapter, which writes it into the
 * request JSON. adapter() parses the reply into the nested Data, ClaimCommunityMoment and Moment
 * classes. rootField() gives the normalized cache the same selection tree under the data root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ClaimMomentMutation_ResponseAdapter.Data as ClaimMomentMutationResponseAdapterData
import tv.twitch.gql.adapter.ClaimMomentMutation_VariablesAdapter
import tv.twitch.gql.selections.ClaimMomentMutationSelections
import tv.twitch.gql.type.ClaimCommunityMomentErrorCode

data class ClaimMomentMutation(
    val momentID: String,
) : Mutation<ClaimMomentMutation.Data> {
    /**
     * Fixed operation identifier that the Apollo client can send in place of the document text, so
     * it must stay paired with OPERATION_DOCUMENT whenever the document changes.
     */
    override fun id(): String = "b8f2cc3e8791e35e90095602602879bc1651864f237c773beda8c4fb6ab84b0c"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ClaimMomentMutation"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = ClaimMomentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = ClaimMomentMutationResponseAdapterData.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
            .selections(ClaimMomentMutationSelections.__root)
            .build()

    data class Data(
        val claimCommunityMoment: ClaimCommunityMoment?,
    ) : Mutation.Data

    /**
     * Both fields are nullable, so a reply may hold a moment, an error code, both or neither, and
     * callers have to check each one.
     */
    data class ClaimCommunityMoment(
        val moment: Moment?,
        val error: ClaimCommunityMomentErrorCode?,
    )

    data class Moment(
        val id: String,
    )

    companion object {
        /**
         * The backslash before each dollar sign stops Kotlin string interpolation, so the literal
         * GraphQL variable reference reaches the server.
         */
        @Suppress("ktlint:standard:max-line-length")
        val OPERATION_DOCUMENT: String
            get() =
                "mutation ClaimMomentMutation(\$momentID: ID!) { claimCommunityMoment(input: { momentID: \$momentID } ) { moment { id } error } }"
    }
}
