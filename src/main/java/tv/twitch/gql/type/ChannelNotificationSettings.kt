/*
 * Holds only a static GraphQL object type descriptor named ChannelNotificationSettings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelNotificationSettings {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelNotificationSettings").build()
    }
}
