/*
 * Provides only a static GraphQL object type descriptor named ChannelHomeStreamerShelfEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomeStreamerShelfEdge {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomeStreamerShelfEdge").build()
    }
}
