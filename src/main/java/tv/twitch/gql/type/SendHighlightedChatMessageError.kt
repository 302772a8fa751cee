/*
 * Holds the SendHighlightedChatMessageError schema object type, referenced when typing selections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SendHighlightedChatMessageError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SendHighlightedChatMessageError").build()
  }
}
