/*
 * Exposes the GraphQL object type ChatSettings as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatSettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatSettings").build()
  }
}
