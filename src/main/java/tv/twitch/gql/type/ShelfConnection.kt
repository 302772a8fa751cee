/*
 * Holds the GraphQL ObjectType descriptor named ShelfConnection, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfConnection").build()
  }
}
