/*
 * Exposes the GraphQL object type ChatRoomBanStatus as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatRoomBanStatus {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatRoomBanStatus").build()
  }
}
