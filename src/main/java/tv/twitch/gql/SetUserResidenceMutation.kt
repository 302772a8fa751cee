/*
 * Declares a GraphQL mutation that sends one SetUserResidenceInput and reads back the updated
 * user's residence postal code. Apollo calls serializeVariables to write the input as the $input
 * variable, sends the document or its id, then parses the reply with adapter() into Data,
 * SetUserResidence, User and Residence in turn. Every level is nullable, so callers must handle a
 * null at any step before reaching postalCode.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetUserResidenceMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetUserResidenceMutation_VariablesAdapter
import tv.twitch.gql.selections.SetUserResidenceMutationSelections
import tv.twitch.gql.type.SetUserResidenceInput

data class SetUserResidenceMutation(
    val input: SetUserResidenceInput,
) : Mutation<SetUserResidenceMutation.Data> {
    /**
     * Fixed operation id string that Apollo can send to identify this document to the server in
     * place of its full text.
     */
    override fun id(): String = "9bdcd6bbe5a4569daecbcb03f2ed6060414dfaef65e7fce8269c6e29667a2b64"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "SetUserResidenceMutation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SetUserResidenceMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = SetUserResidenceMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type).selections(SetUserResidenceMutationSelections.__root).build()

    data class Data(
        val setUserResidence: SetUserResidence?,
    ) : Mutation.Data

    data class SetUserResidence(
        val user: User?,
    )

    data class User(
        val residence: Residence?,
    )

    data class Residence(
        val postalCode: String?,
    )

    companion object {
        /**
         * A getter, so the string is returned on each access; the dollar signs are escaped so
         * Kotlin does not treat $input as a string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation SetUserResidenceMutation(\$input: SetUserResidenceInput!) { setUserResidence(input: \$input) { user { residence { postalCode } } } }"
    }
}
