/*
 * Describes one GraphQL mutation that sends an OAuth token and reads back a nullable payload
 * holding a current user, an error code, both or neither. Before sending, serializeVariables
 * writes the token through the variables adapter. The reply is parsed by the object adapter from
 * adapter(), following the field tree that rootField() builds from
 * LinkTwitchAccountMutationSelections. The operation text, name and id are fixed constants in the
 * companion object.
 */
package com.amazon.gaming.gql

import com.amazon.gaming.gql.adapter.LinkTwitchAccountMutation_ResponseAdapter
import com.amazon.gaming.gql.adapter.LinkTwitchAccountMutation_VariablesAdapter
import com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment
import com.amazon.gaming.gql.selections.LinkTwitchAccountMutationSelections
import com.amazon.gaming.gql.type.LinkTwitchAccountErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class LinkTwitchAccountMutation(
    val oAuthToken: String,
) : Mutation<LinkTwitchAccountMutation.Data> {
    /**
     * linkTwitchAccount is null when the reply carries null for that field.
     */
    data class Data(val linkTwitchAccount: LinkTwitchAccount?) : Mutation.Data

    /**
     * Both members are nullable and independent, so a reply may hold a user, an error, both or
     * neither.
     */
    data class LinkTwitchAccount(val currentUser: CurrentUser?, val error: Error?)

    /**
     * The fragment's six fields stay grouped in one nested AmazonCurrentUserFragment value and are
     * not copied into this class.
     */
    data class CurrentUser(
        val __typename: String,
        val amazonCurrentUserFragment: AmazonCurrentUserFragment,
    )

    /**
     * code is not nullable, which matches the notNull() code field in
     * LinkTwitchAccountMutationSelections.
     */
    data class Error(val code: LinkTwitchAccountErrorCode)

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * obj() wraps the Data adapter so that it opens and closes the surrounding JSON object around
     * the field reads.
     */
    override fun adapter(): Adapter<Data> = LinkTwitchAccountMutation_ResponseAdapter.Data.obj()

    /**
     * The root is named "data" and typed with the schema's Mutation type. The name is fully
     * qualified because the simple name Mutation here is the imported Apollo interface.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.amazon.gaming.gql.type.Mutation.type)
            .selections(LinkTwitchAccountMutationSelections.__root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes only the oAuthToken name and value, so the caller must already have opened the
        // JSON object.
        LinkTwitchAccountMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    companion object {
        /**
         * Returned by id(). It is a fixed string and is not computed from the document at run
         * time.
         */
        const val OPERATION_ID: String = "bdbf93ee807d94849fc4718e3eaf41c727ee33124408ccc15ebde7b38baf318f"
        const val OPERATION_NAME: String = "LinkTwitchAccountMutation"

        /**
         * The getter rebuilds the string on each read. Each ${'$'} puts a literal dollar sign
         * before a variable name. The fragment definition follows the operation so that the
         * ...AmazonCurrentUserFragment spread resolves.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation LinkTwitchAccountMutation(${'$'}oAuthToken: String!) { linkTwitchAccount(oAuthToken: ${'$'}oAuthToken) { currentUser { __typename ...AmazonCurrentUserFragment } error { code } } }  fragment AmazonCurrentUserFragment on CurrentUser { id fullName isTwitchPrime isAmazonPrime primeSignupStatus mobileVerificationUrl }"
    }
}
