/*
 * Holds the GraphQL ObjectType descriptor for ShelfContentEdge, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfContentEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfContentEdge").build()
  }
}
