/*
 * Holds only a static GraphQL object type descriptor named ChannelHomeShelves.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomeShelves {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomeShelves").build()
    }
}
