/*
 * Holds the GraphQL object type descriptor for ClipConnection, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipConnection").build()
  }
}
