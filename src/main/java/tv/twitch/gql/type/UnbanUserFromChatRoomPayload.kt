/*
 * Exposes the Apollo ObjectType for UnbanUserFromChatRoomPayload, built in its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnbanUserFromChatRoomPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnbanUserFromChatRoomPayload").build()
  }
}
