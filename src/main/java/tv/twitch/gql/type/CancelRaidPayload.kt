/*
 * Exposes a static GraphQL object type descriptor named CancelRaidPayload, with no interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CancelRaidPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("CancelRaidPayload").build()
    }
}
