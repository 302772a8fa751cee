/*
 * Supplies the Apollo ObjectType descriptor named UnbanUserFromChatRoomError via the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnbanUserFromChatRoomError {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnbanUserFromChatRoomError").build()
  }
}
