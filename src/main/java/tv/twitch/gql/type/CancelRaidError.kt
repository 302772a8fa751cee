/*
 * Holds only a static GraphQL object type descriptor named CancelRaidError.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CancelRaidError {
    companion object {
        val type: ObjectType = ObjectType.Builder("CancelRaidError").build()
    }
}
