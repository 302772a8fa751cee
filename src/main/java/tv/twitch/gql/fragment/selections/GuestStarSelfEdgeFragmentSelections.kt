/*
 * Describes the current viewer's own guest slot in a session. It holds a nullable `guest` object,
 * carrying a participant id and a token, and a non-null `guestState`.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.GuestStarSessionSelfSlot
import tv.twitch.gql.type.GuestStarSessionSelfState

public object GuestStarSelfEdgeFragmentSelections {
  /**
   * When the `guest` slot is present, both `participantID` and `token` are required.
   */
  private val __guest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "participantID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * `guest` may be null while `guestState` is always present, so state must be read without
   * assuming a slot exists.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guest",
      type = GuestStarSessionSelfSlot.type
    ).selections(__guest).build(),
    CompiledField.Builder(
      name = "guestState",
      type = GuestStarSessionSelfState.type.notNull()
    ).build()
  )
}
