/*
 * Exposes a static GraphQL object type descriptor named ChangeUsernameCodeError, without
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChangeUsernameCodeError {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChangeUsernameCodeError").build()
    }
}
