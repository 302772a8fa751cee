/*
 * Builds the field tree that LinkTwitchAccountMutation.rootField() attaches under its data root.
 * Kotlin initializes object properties in declaration order, so the private lists are declared
 * leaf first. __root uses __linkTwitchAccount, which in turn uses __currentUser and __error, and
 * each must already exist when it is referenced.
 */
package com.amazon.gaming.gql.selections

import com.amazon.gaming.gql.fragment.selections.AmazonCurrentUserFragmentSelections
import com.amazon.gaming.gql.type.CurrentUser
import com.amazon.gaming.gql.type.GraphQLString
import com.amazon.gaming.gql.type.LinkTwitchAccountError
import com.amazon.gaming.gql.type.LinkTwitchAccountErrorCode
import com.amazon.gaming.gql.type.LinkTwitchAccountPayload
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object LinkTwitchAccountMutationSelections {
    /**
     * Has the same shape as the current user query's list: a non-null __typename and the
     * CurrentUser fragment.
     */
    private val __currentUser: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "__typename", type = GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "CurrentUser", possibleTypes = listOf("CurrentUser"))
            .selections(AmazonCurrentUserFragmentSelections.__root).build()
    )

    /**
     * code is non-null inside an error object, matching LinkTwitchAccountMutation.Error.
     */
    private val __error: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "code", type = LinkTwitchAccountErrorCode.type.notNull()).build()
    )

    /**
     * currentUser and error are both nullable members of the payload.
     */
    private val __linkTwitchAccount: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "currentUser", type = CurrentUser.type).selections(__currentUser).build(),
        CompiledField.Builder(name = "error", type = LinkTwitchAccountError.type).selections(__error).build()
    )

    /**
     * The oAuthToken argument is bound to the operation variable of the same name.
     * serializeVariables writes that variable through the variables adapter.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "linkTwitchAccount", type = LinkTwitchAccountPayload.type)
            .arguments(listOf(CompiledArgument("oAuthToken", CompiledVariable("oAuthToken"))))
            .selections(__linkTwitchAccount).build()
    )
}
