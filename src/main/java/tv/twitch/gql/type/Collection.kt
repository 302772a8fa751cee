/*
 * Holds the GraphQL object type descriptor for Collection, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Collection {
  companion object {
    val type: ObjectType = ObjectType.Builder("Collection").build()
  }
}
