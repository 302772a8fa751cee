/*
 * Holds only a static GraphQL object type descriptor named CancelUnbanRequestPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CancelUnbanRequestPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("CancelUnbanRequestPayload").build()
    }
}
