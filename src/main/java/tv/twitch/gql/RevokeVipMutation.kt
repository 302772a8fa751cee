/*
 * Wraps one GraphQL mutation for the Apollo Kotlin runtime. The input object is written out as the
 * request's variables, the fixed document is sent with it, and the response adapter reads the
 * reply into the nested Data classes, guided by the compiled selections from rootField().
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RevokeVipMutation_ResponseAdapter
import tv.twitch.gql.adapter.RevokeVipMutation_VariablesAdapter
import tv.twitch.gql.selections.RevokeVipMutationSelections
import tv.twitch.gql.type.RevokeVIPErrorCode
import tv.twitch.gql.type.RevokeVIPInput

data class RevokeVipMutation(val input: RevokeVIPInput) : Mutation<RevokeVipMutation.Data> {
    override fun id(): String = "2a8a9d2f412470aab4c8f62c426b97faf3a53dc5c139558f7ee0ee68019d2f5f"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "RevokeVipMutation"

    /**
     * Delegates to the generated variables adapter, which writes this instance's input as the one
     * variable the document declares.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RevokeVipMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RevokeVipMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
        .selections(RevokeVipMutationSelections.__root)
        .build()

    data class Data(val revokeVIP: RevokeVIP?) : Mutation.Data

    /**
     * All three fields are nullable, and the document selects them in this order: error with its
     * code, then the channel login, then the revokee login.
     */
    data class RevokeVIP(val error: Error?, val channel: Channel?, val revokee: Revokee?)

    data class Error(val code: RevokeVIPErrorCode)

    data class Channel(val login: String)

    data class Revokee(val login: String)

    companion object {
        /**
         * ${"$"} produces a literal dollar sign, because a bare $input inside a Kotlin string
         * would be read as a template reference.
         */
        val OPERATION_DOCUMENT: String =
            "mutation RevokeVipMutation(${"$"}input: RevokeVIPInput!) { revokeVIP(input: ${"$"}input) { error { code } channel { login } revokee { login } } }"
    }
}
