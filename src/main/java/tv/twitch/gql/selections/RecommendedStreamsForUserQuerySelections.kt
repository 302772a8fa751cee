/*
 * Describes the field tree of a recommended-streams query as nested compiled selections, built
 * leaf-first so each list exists before the parent that embeds it. `__root` passes five operation
 * variables to `recommendedStreams`, then descends through `edges` into each `node`. Each node's
 * stream fields come from a shared fragment, and its broadcaster may add guest-star session
 * details. Apollo uses such trees when it reads and writes its normalized cache.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GuestStarSessionDetailsFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RecommendedStreamsConnection
import tv.twitch.gql.type.RecommendedStreamsEdge
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object RecommendedStreamsForUserQuerySelections {
  /**
   * `__typename` is selected so that the returned broadcaster's type can be matched against the
   * `User` fragment. The condition is not inverted, so the guest-star fields are included only
   * when the `includeGuestStarSessionDetails` variable is true.
   */
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .condition(listOf(CompiledCondition("includeGuestStarSessionDetails", false)))
    .selections(GuestStarSessionDetailsFragmentSelections.__root)
    .build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelWithFreeformTagsFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    )
    .selections(__broadcaster)
    .build()
  )

  /**
   * Each edge pairs a nullable stream with a non-null `trackingID`, so an edge can carry a
   * tracking id even when its node is null.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Stream.type
    )
    .selections(__node)
    .build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * `edges` is a nullable list of nullable edges, because neither the list nor its item type is
   * marked non-null.
   */
  private val __recommendedStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = RecommendedStreamsEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * One argument is renamed: the schema argument `recRequestID` takes the operation variable
   * `recID`. The other four arguments keep their variable names. Renaming either side must be
   * matched here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommendedStreams",
      type = RecommendedStreamsConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("first")), CompiledArgument("recRequestID", CompiledVariable("recID")), CompiledArgument("location", CompiledVariable("location")), CompiledArgument("context", CompiledVariable("context")), CompiledArgument("filters", CompiledVariable("filters"))))
    .selections(__recommendedStreams)
    .build()
  )
}
