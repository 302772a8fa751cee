/*
 * Describes a GraphQL mutation with no variables that asks for signupForPrime, returning its
 * status and an optional error code, for use through Apollo's Mutation interface. The client takes
 * the operation id, text and name from the companion constants, parses responses with the adapter,
 * and uses rootField for the selection tree.
 */
package com.amazon.gaming.gql

import com.amazon.gaming.gql.adapter.SignupForPrimeMutation_ResponseAdapter
import com.amazon.gaming.gql.selections.SignupForPrimeMutationSelections
import com.amazon.gaming.gql.type.SignupForPrimeErrorCode
import com.amazon.gaming.gql.type.SignupForPrimeStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class SignupForPrimeMutation : Mutation<SignupForPrimeMutation.Data> {
    data class Data(val signupForPrime: SignupForPrime?) : Mutation.Data

    data class SignupForPrime(val error: Error?, val status: SignupForPrimeStatus?)

    data class Error(val code: SignupForPrimeErrorCode)

    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    /**
     * Every instance equals every other, since the operation carries no variables; hashCode uses
     * the class so that equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is SignupForPrimeMutation
    }

    override fun hashCode(): Int {
        return SignupForPrimeMutation::class.hashCode()
    }

    /**
     * obj() wraps the data adapter so that it opens and closes the JSON object around the fields
     * it reads or writes.
     */
    override fun adapter(): Adapter<Data> {
        return SignupForPrimeMutation_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder("data", com.amazon.gaming.gql.type.Mutation.type)
            .selections(SignupForPrimeMutationSelections.__root).build()
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // The operation takes no variables.
    }

    companion object {
        const val OPERATION_ID: String = "d029084bf933645f2b6ebb3f9892f332834dd6992f499a9d6cb82f997cb2ef5b"
        const val OPERATION_NAME: String = "SignupForPrimeMutation"

        /**
         * Built by a getter on each access; the text selects exactly the fields held by Data,
         * SignupForPrime and Error.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation SignupForPrimeMutation { signupForPrime { error { code } status } }"
    }
}
