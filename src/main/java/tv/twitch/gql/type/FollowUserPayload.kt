/*
 * Builds the object type descriptor for the FollowUserPayload schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowUserPayload").build()
  }
}
