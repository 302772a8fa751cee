/*
 * Holds the GraphQL object type descriptor for CollectionConnection, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CollectionConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("CollectionConnection").build()
  }
}
