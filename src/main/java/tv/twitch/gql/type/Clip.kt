/*
 * Declares Clip as a GraphQL object type through a single companion ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Clip {
  companion object {
    val type: ObjectType = ObjectType.Builder("Clip").build()
  }
}
