/*
 * Holds the GraphQL ObjectType descriptor for ShelfContentMetadata, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfContentMetadata {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfContentMetadata").build()
  }
}
