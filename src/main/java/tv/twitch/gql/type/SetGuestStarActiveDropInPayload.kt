/*
 * Defines a companion ObjectType for this payload, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetGuestStarActiveDropInPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetGuestStarActiveDropInPayload"
    ).build()
  }
}
