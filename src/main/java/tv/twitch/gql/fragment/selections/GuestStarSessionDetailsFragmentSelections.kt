/*
 * Describes session details as seen from a channel, nested as channel → `guestStarSessionCall` →
 * `id`, `host` and `guests` → `user`. Both the host and each guest user splice in
 * `GuestStarUserDetailsFragmentSelections.__root` through a `User` fragment. The lists are
 * declared innermost first because each outer list reads the inner one during object
 * initialization.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.GuestStarSessionForViewers
import tv.twitch.gql.type.GuestStarSlotForViewers
import tv.twitch.gql.type.User

public object GuestStarSessionDetailsFragmentSelections {
  /**
   * `__host` and `__user` hold identical selections. Changing the user fields in
   * `GuestStarUserDetailsFragmentSelections` updates both at once.
   */
  private val __host: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(GuestStarUserDetailsFragmentSelections.__root).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(GuestStarUserDetailsFragmentSelections.__root).build()
  )

  /**
   * Each guest slot selects only its nullable `user`, so a slot can appear in the list with no
   * user attached.
   */
  private val __guests: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * `guests` is typed `[GuestStarSlotForViewers!]!`: it is never null and never holds null slots,
   * though it can be empty. `host` is nullable.
   */
  private val __guestStarSessionCall: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "host",
      type = User.type
    ).selections(__host).build(),
    CompiledField.Builder(
      name = "guests",
      type = GuestStarSlotForViewers.type.notNull().list().notNull()
    ).selections(__guests).build()
  )

  /**
   * `guestStarSessionCall` is nullable. A channel without a session yields null here rather than
   * an empty session.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guestStarSessionCall",
      type = GuestStarSessionForViewers.type
    ).selections(__guestStarSessionCall).build()
  )

  /**
   * The top-level `channel` is nullable too, so reaching guests takes three null checks:
   * `channel`, session and each slot's `user`.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )
}
