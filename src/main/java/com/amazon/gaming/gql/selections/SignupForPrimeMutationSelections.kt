/*
 * Builds the field tree for the signupForPrime mutation. The tree is a nullable payload holding a
 * nullable error, which has a required code, and a nullable status. The leaf lists are declared
 * first so that they exist before the lists that reference them.
 */
package com.amazon.gaming.gql.selections

import com.amazon.gaming.gql.type.SignupForPrimeError
import com.amazon.gaming.gql.type.SignupForPrimeErrorCode
import com.amazon.gaming.gql.type.SignupForPrimePayload
import com.amazon.gaming.gql.type.SignupForPrimeStatus
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object SignupForPrimeMutationSelections {
    private val __error: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "code", type = SignupForPrimeErrorCode.type.notNull()).build()
    )

    /**
     * Uses the same order, error then status, as RESPONSE_NAMES in
     * SignupForPrimeMutation_ResponseAdapter.SignupForPrime.
     */
    private val __signupForPrime: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "error", type = SignupForPrimeError.type).selections(__error).build(),
        CompiledField.Builder(name = "status", type = SignupForPrimeStatus.type).build()
    )

    /**
     * The root field takes no arguments, unlike linkTwitchAccount.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "signupForPrime", type = SignupForPrimePayload.type).selections(__signupForPrime).build()
    )
}
