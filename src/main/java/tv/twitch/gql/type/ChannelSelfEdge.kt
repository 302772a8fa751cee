/*
 * Provides a static GraphQL object type descriptor named ChannelSelfEdge, without interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelSelfEdge {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelSelfEdge").build()
    }
}
