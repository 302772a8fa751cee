/*
 * Exposes an ObjectType descriptor named JoinGuestStarSessionPayload, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class JoinGuestStarSessionPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("JoinGuestStarSessionPayload").build()
  }
}
