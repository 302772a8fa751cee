package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A subset of guest star session info that the given viewer is allowed to query.
 */
class GuestStarSessionForViewers {
  companion object {
    /**
     * A distinct schema type from GuestStarSession that holds only the session info a viewer may
     * query.
     */
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarSessionForViewers"
    ).build()
  }
}
