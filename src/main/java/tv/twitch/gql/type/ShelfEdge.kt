/*
 * Holds the GraphQL ObjectType descriptor named ShelfEdge, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfEdge").build()
  }
}
