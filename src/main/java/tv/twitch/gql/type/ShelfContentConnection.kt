/*
 * Holds the GraphQL ObjectType descriptor for ShelfContentConnection, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfContentConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfContentConnection").build()
  }
}
