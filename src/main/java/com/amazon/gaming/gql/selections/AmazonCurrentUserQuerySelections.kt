/*
 * Builds the field tree for a query that asks for currentUser, selecting __typename plus the
 * shared user fragment.
 */
package com.amazon.gaming.gql.selections

import com.amazon.gaming.gql.fragment.selections.AmazonCurrentUserFragmentSelections
import com.amazon.gaming.gql.type.CurrentUser
import com.amazon.gaming.gql.type.GraphQLString
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object AmazonCurrentUserQuerySelections {
    /**
     * The fragment applies only when the type condition CurrentUser matches, and CurrentUser is
     * its only possible type. __typename is selected beside it as non-null.
     */
    private val __currentUser: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "__typename", type = GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "CurrentUser", possibleTypes = listOf("CurrentUser"))
            .selections(AmazonCurrentUserFragmentSelections.__root).build()
    )

    /**
     * currentUser itself is nullable, so the query can return no user.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "currentUser", type = CurrentUser.type).selections(__currentUser).build()
    )
}
