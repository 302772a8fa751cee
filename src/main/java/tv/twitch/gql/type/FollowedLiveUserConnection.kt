/*
 * Exposes the schema object type FollowedLiveUserConnection as a shared constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedLiveUserConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowedLiveUserConnection").build()
  }
}
