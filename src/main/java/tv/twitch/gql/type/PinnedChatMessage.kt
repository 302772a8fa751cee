/*
 * Exposes the schema object type PinnedChatMessage as a field-less descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PinnedChatMessage {
  companion object {
    val type: ObjectType = ObjectType.Builder("PinnedChatMessage").build()
  }
}
