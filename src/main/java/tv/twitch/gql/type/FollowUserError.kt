/*
 * Exposes the schema object type FollowUserError as a shared constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowUserError {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowUserError").build()
  }
}
