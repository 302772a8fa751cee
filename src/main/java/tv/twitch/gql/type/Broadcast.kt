/*
 * Declares the Broadcast GraphQL object type as a single companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Broadcast {
  companion object {
    val type: ObjectType = ObjectType.Builder("Broadcast").build()
  }
}
