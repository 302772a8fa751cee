/*
 * Holds the GraphQL object type descriptor for CollectionItemEdge, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CollectionItemEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("CollectionItemEdge").build()
  }
}
