/*
 * Holds the GraphQL ObjectType descriptor named ShelfTitle, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ShelfTitle {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShelfTitle").build()
  }
}
