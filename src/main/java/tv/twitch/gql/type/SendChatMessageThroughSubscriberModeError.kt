/*
 * Holds the SendChatMessageThroughSubscriberModeError schema object type, referenced when typing
 * selections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SendChatMessageThroughSubscriberModeError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SendChatMessageThroughSubscriberModeError").build()
  }
}
