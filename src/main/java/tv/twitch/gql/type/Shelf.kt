/*
 * Holds the GraphQL ObjectType descriptor named Shelf, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Shelf {
  companion object {
    val type: ObjectType = ObjectType.Builder("Shelf").build()
  }
}
