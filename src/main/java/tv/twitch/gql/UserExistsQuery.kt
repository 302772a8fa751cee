/*
 * Describes a GraphQL query that asks whether a given login is free as a username, carrying that
 * login as its only variable. serializeVariables hands the instance to the generated variables
 * adapter, which writes login into the request JSON. adapter() parses the reply into Data. As a
 * data class, its equality and hashing follow the login value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.UserExistsQuery_ResponseAdapter.Data as UserExistsQuery_ResponseAdapter_Data
import tv.twitch.gql.adapter.UserExistsQuery_VariablesAdapter
import tv.twitch.gql.selections.UserExistsQuerySelections

data class UserExistsQuery(
    val login: String,
) : Query<UserExistsQuery.Data> {
    override fun id(): String = "95d911b7538d3b3ca10200a455f8eab5bd2b9f4964b55003c36d169917bf9095"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserExistsQuery"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Any IOException from the writer propagates to the caller, as the annotation declares.
        UserExistsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = UserExistsQuery_ResponseAdapter_Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(UserExistsQuerySelections.__root)
        .build()

    /**
     * This value is null when the server returns no value for isUsernameAvailable, so callers need
     * a default for that case.
     */
    data class Data(
        val isUsernameAvailable: Boolean?,
    ) : Query.Data

    companion object {
        /**
         * The dollar signs are escaped so that Kotlin keeps $login in the text as a GraphQL
         * variable reference instead of interpolating it.
         */
        val OPERATION_DOCUMENT: String
            get() = "query UserExistsQuery(\$login: String!) { isUsernameAvailable(username: \$login) }"
    }
}
