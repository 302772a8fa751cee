/*
 * Exposes the GraphQL object type ChatPartialVerificationConfig as one shared companion
 * ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatPartialVerificationConfig {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChatPartialVerificationConfig").build()
  }
}
