/*
 * Holds just the Apollo ObjectType descriptor for the GraphQL type
 * AggregateReactionsBreakdownByContentKeysError, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AggregateReactionsBreakdownByContentKeysError {
    companion object {
        val type = ObjectType.Builder("AggregateReactionsBreakdownByContentKeysError").build()
    }
}
