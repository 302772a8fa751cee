/*
 * Holds the GraphQL object type descriptor for CollectionsItemEdge, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CollectionsItemEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("CollectionsItemEdge").build()
  }
}
