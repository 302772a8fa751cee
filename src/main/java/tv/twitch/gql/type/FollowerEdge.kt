/*
 * Holds the GraphQL object type descriptor named FollowerEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowerEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowerEdge").build()
  }
}
