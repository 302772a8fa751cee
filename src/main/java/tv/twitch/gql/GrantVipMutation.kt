/*
 * Describes one GraphQL mutation for the Apollo runtime. It holds a GrantVIPInput, writes it as
 * the $input variable through the variables adapter, and reads the reply through the response
 * adapter into Data, then grantVIP, then error, channel and grantee. The query text in
 * OPERATION_DOCUMENT and the selections used in rootField describe the same fields, so changing
 * one means changing the other.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GrantVipMutation_ResponseAdapter
import tv.twitch.gql.adapter.GrantVipMutation_VariablesAdapter
import tv.twitch.gql.selections.GrantVipMutationSelections
import tv.twitch.gql.type.GrantVIPErrorCode
import tv.twitch.gql.type.GrantVIPInput

data class GrantVipMutation(
    val input: GrantVIPInput
) : Mutation<GrantVipMutation.Data> {
    /**
     * Apollo can send this fixed identifier in place of the document text, so it must stay paired
     * with the exact text in OPERATION_DOCUMENT.
     */
    override fun id(): String = "23b7eded63e5e9bb871ab35880c85709412a037b17ac1d66d0b16ccd03247f09"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "GrantVipMutation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
            = GrantVipMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data>
            = GrantVipMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
      "data", tv.twitch.gql.type.Mutation.type)
      .selections(GrantVipMutationSelections.__root)
      .build()

    data class Data(
        val grantVIP: GrantVIP?
    ) : Mutation.Data

    data class Error(
        val code: GrantVIPErrorCode
    )

    data class Channel(
        val login: String
    )

    data class Grantee(
        val login: String
    )

    /**
     * All three fields can be null, matching the error, channel and grantee selections in the
     * query text; the code here sets no rule on which of them appear together.
     */
    data class GrantVIP(
        val error: Error?,
        val channel: Channel?,
        val grantee: Grantee?
    )

    companion object {
        /**
         * This is a getter, so the string is built again on each access; ${'$'} puts a literal
         * dollar sign in the text so Kotlin does not read $input as a template.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation GrantVipMutation(${'$'}input: GrantVIPInput!) { grantVIP(input: ${'$'}input) { error { code } channel { login } grantee { login } } }"
    }
}
