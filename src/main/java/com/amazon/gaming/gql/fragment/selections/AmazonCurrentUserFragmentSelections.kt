/*
 * Lists the fragment's six fields as compiled selections with the same nullability as the data
 * class. notNull() wraps id, both booleans and primeSignupStatus. fullName and
 * mobileVerificationUrl keep plain nullable types.
 */
package com.amazon.gaming.gql.fragment.selections

import com.amazon.gaming.gql.type.GraphQLBoolean
import com.amazon.gaming.gql.type.GraphQLID
import com.amazon.gaming.gql.type.GraphQLString
import com.amazon.gaming.gql.type.PrimeSignupStatus
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object AmazonCurrentUserFragmentSelections {
    /**
     * Both the current user query and the link mutation selections use this list, so a change here
     * alters both.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "fullName", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "isTwitchPrime", type = GraphQLBoolean.type.notNull()).build(),
        CompiledField.Builder(name = "isAmazonPrime", type = GraphQLBoolean.type.notNull()).build(),
        CompiledField.Builder(name = "primeSignupStatus", type = PrimeSignupStatus.type.notNull()).build(),
        CompiledField.Builder(name = "mobileVerificationUrl", type = GraphQLString.type).build()
    )
}
