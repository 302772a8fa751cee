/*
 * Exposes the GraphQL object type ChatWarningDetails as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatWarningDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatWarningDetails").build()
  }
}
