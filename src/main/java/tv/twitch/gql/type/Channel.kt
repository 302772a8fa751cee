/*
 * Exposes a static GraphQL object type descriptor named Channel, with no interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Channel {
    companion object {
        val type: ObjectType = ObjectType.Builder("Channel").build()
    }
}
