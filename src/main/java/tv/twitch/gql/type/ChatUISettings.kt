/*
 * Exposes the GraphQL object type ChatUISettings as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatUISettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatUISettings").build()
  }
}
