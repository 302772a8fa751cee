package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * The user's current status in an active guest star session.
 */
class GuestStarSessionSelfSlot {
  companion object {
    /**
     * A name-only type descriptor; the builder adds no fields or interfaces.
     */
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarSessionSelfSlot"
    ).build()
  }
}
