/*
 * Describes a GraphQL query for the current user, which takes no variables, in the form Apollo
 * Kotlin's Query interface expects: identifier, document text, name, response adapter and root
 * field selections. The response is read into Data. Its nullable currentUser holds the __typename
 * and the fields of AmazonCurrentUserFragment.
 */
package com.amazon.gaming.gql

import com.amazon.gaming.gql.adapter.AmazonCurrentUserQuery_ResponseAdapter
import com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment
import com.amazon.gaming.gql.selections.AmazonCurrentUserQuerySelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class AmazonCurrentUserQuery : Query<AmazonCurrentUserQuery.Data> {
    /**
     * currentUser is nullable, so a response whose currentUser is null still parses into Data.
     */
    data class Data(val currentUser: CurrentUser?) : Query.Data

    /**
     * The fragment's fields sit in their own nested type and are not flattened onto CurrentUser.
     */
    data class CurrentUser(
        val __typename: String,
        val amazonCurrentUserFragment: AmazonCurrentUserFragment,
    )

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Equality depends on type alone, since the query has no variables. Any two instances are
     * equal and share the class's hash code.
     */
    override fun equals(other: Any?): Boolean = other != null && other is AmazonCurrentUserQuery

    override fun hashCode(): Int = AmazonCurrentUserQuery::class.hashCode()

    /**
     * obj() wraps the generated Data adapter so that it reads Data from a JSON object.
     */
    override fun adapter(): Adapter<Data> = AmazonCurrentUserQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is typed as the schema's Query type. The generated selections describe to
     * Apollo which fields the query selects.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.amazon.gaming.gql.type.Query.type)
            .selections(AmazonCurrentUserQuerySelections.__root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The operation takes no variables.
    }

    companion object {
        const val OPERATION_ID: String = "340cf64f001c9b4a8ae51869ffe1a979717744b66f2d651e5468631b2da1f36e"
        const val OPERATION_NAME: String = "AmazonCurrentUserQuery"

        /**
         * The document includes the fragment definition after the query, so the text is complete
         * on its own.
         */
        val OPERATION_DOCUMENT: String
            get() = "query AmazonCurrentUserQuery { currentUser { __typename ...AmazonCurrentUserFragment } }  fragment AmazonCurrentUserFragment on CurrentUser { id fullName isTwitchPrime isAmazonPrime primeSignupStatus mobileVerificationUrl }"
    }
}
