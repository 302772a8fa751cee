/*
 * Provides a static GraphQL object type descriptor named ChannelHomePreferences, without
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomePreferences {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomePreferences").build()
    }
}
