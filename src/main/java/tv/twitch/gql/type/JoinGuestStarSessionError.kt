/*
 * Exposes an ObjectType descriptor named JoinGuestStarSessionError, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class JoinGuestStarSessionError {
  companion object {
    val type: ObjectType = ObjectType.Builder("JoinGuestStarSessionError").build()
  }
}
