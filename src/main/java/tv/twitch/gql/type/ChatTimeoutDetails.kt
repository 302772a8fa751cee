/*
 * Exposes the GraphQL object type ChatTimeoutDetails as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatTimeoutDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatTimeoutDetails").build()
  }
}
