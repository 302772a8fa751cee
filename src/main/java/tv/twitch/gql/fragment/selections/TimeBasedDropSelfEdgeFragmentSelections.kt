/*
 * Describes, as Apollo compiled selections, the fields read from a non-null `self` object of type
 * TimeBasedDropSelfEdge. It reads three non-null scalars, one Int and two Booleans, and one
 * nullable ID. The private `__self` list is built first and then attached under `self` in
 * `__root`, which is the only public list.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.TimeBasedDropSelfEdge

public object TimeBasedDropSelfEdgeFragmentSelections {
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentMinutesWatched",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasPreconditionsMet",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isClaimed",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dropInstanceID",
      type = GraphQLID.type
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = TimeBasedDropSelfEdge.type.notNull()
    ).selections(__self).build()
  )
}
