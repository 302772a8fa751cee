/*
 * Holds the GraphQL object type descriptor named FollowGamePayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowGamePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowGamePayload").build()
  }
}
