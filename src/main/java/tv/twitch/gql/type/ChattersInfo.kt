/*
 * Exposes the GraphQL object type ChattersInfo as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChattersInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChattersInfo").build()
  }
}
