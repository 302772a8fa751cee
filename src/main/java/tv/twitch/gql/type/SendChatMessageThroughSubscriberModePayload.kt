/*
 * Holds the SendChatMessageThroughSubscriberModePayload object type, built once when its companion
 * object initializes.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SendChatMessageThroughSubscriberModePayload {
    companion object {
        val type = ObjectType.Builder(name = "SendChatMessageThroughSubscriberModePayload").build()
    }
}
