package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Info about the user's guest star slot, when they are a guest for a given active session.
 */
class GuestStarSessionSelfEdge {
  companion object {
    /**
     * Only the schema name is registered here; no fields are declared.
     */
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarSessionSelfEdge"
    ).build()
  }
}
