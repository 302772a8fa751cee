/*
 * Describes the query for the caller's own connection to a guest star session. It selects
 * guestStarSession with the options variable, then that session's nullable self edge. The self
 * edge's fields come from a shared self edge fragment matched on __typename. The three lists are
 * declared from leaf to root, as object property initialization runs in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GuestStarSelfEdgeFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.GuestStarSession
import tv.twitch.gql.type.GuestStarSessionSelfEdge

object GuestStarSelfConnectionQuerySelections {
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "GuestStarSessionSelfEdge",
      possibleTypes = listOf("GuestStarSessionSelfEdge")
    ).selections(GuestStarSelfEdgeFragmentSelections.__root).build()
  )

  private val __guestStarSession: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = GuestStarSessionSelfEdge.type
    ).selections(__self).build()
  )

  /**
   * The same GuestStarSelfEdgeFragmentSelections list is also used by the full session query, so a
   * change to that fragment reaches both.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guestStarSession",
      type = GuestStarSession.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "options",
        value = CompiledVariable("options")
      ).build()
    )).selections(__guestStarSession).build()
  )
}
