/*
 * Exposes the schema object type GuestStarSession, built from its name with no other builder
 * settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A guest star session.
 */
class GuestStarSession {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarSession"
    ).build()
  }
}
