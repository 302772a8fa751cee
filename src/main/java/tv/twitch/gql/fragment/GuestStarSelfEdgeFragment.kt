/*
 * Holds the viewer's required guest star session state and an optional guest with its participant
 * ID and token.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.GuestStarSessionSelfState

public data class GuestStarSelfEdgeFragment(
  public val guest: Guest?,
  public val guestState: GuestStarSessionSelfState
) : Executable.Data {
  public data class Guest(
    public val participantID: String,
    public val token: String
  )
}
