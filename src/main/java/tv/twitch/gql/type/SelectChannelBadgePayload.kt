/*
 * Holds the SelectChannelBadgePayload object type, paired by name with SelectChannelBadgeInput.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SelectChannelBadgePayload {
    companion object {
        val type = ObjectType.Builder(name = "SelectChannelBadgePayload").build()
    }
}
