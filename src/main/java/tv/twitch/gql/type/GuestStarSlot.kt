/*
 * Exposes a schema object type named GuestStarSlot, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A guest star slot.
 */
class GuestStarSlot {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarSlot"
    ).build()
  }
}
