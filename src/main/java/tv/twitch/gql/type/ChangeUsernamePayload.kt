/*
 * Holds only a static GraphQL object type descriptor named ChangeUsernamePayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChangeUsernamePayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChangeUsernamePayload").build()
    }
}
