/*
 * Exposes the GraphQL object type ChatModeratorStrikeStatus as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatModeratorStrikeStatus {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatModeratorStrikeStatus").build()
  }
}
