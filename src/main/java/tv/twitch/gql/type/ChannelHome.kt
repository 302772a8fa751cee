/*
 * Provides only a static GraphQL object type descriptor named ChannelHome.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHome {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHome").build()
    }
}
