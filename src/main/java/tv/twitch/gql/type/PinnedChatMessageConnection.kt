/*
 * Exposes the schema object type PinnedChatMessageConnection as a field-less descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PinnedChatMessageConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("PinnedChatMessageConnection").build()
  }
}
