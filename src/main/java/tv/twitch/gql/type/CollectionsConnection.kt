/*
 * Holds the GraphQL object type descriptor for CollectionsConnection, built with no extra
 * settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CollectionsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("CollectionsConnection").build()
  }
}
