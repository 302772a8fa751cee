/*
 * Exposes the schema object type PinnedChatMessageEdge as a field-less descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PinnedChatMessageEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("PinnedChatMessageEdge").build()
  }
}
