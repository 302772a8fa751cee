/*
 * Exposes the schema object type SendHighlightedChatMessagePayload through its companion, and has
 * no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Payload of the SendHighlightedChatMessage mutation.
 */
class SendHighlightedChatMessagePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SendHighlightedChatMessagePayload").build()
  }
}
