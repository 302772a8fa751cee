/*
 * Exposes a static GraphQL object type descriptor named ChannelHomeStreamerShelf, with no
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomeStreamerShelf {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomeStreamerShelf").build()
    }
}
