/*
 * Exposes one Apollo ObjectType named UnfollowUserPayload, built in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnfollowUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnfollowUserPayload").build()
  }
}
