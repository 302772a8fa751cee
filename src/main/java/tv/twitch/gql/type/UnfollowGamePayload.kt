/*
 * Supplies the Apollo ObjectType descriptor for UnfollowGamePayload through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnfollowGamePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnfollowGamePayload").build()
  }
}
