/*
 * Exposes the GraphQL object type Chatter as one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Chatter {
  companion object {
    val type: ObjectType = ObjectType.Builder("Chatter").build()
  }
}
