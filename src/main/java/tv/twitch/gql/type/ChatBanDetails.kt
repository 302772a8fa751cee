/*
 * Exposes the GraphQL object type ChatBanDetails as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatBanDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatBanDetails").build()
  }
}
