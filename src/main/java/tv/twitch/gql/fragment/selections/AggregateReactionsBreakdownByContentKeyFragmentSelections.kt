/*
 * Describes a reactions summary for one piece of content: id, type, an optional total and a
 * nullable list of per-reaction counts. Each list entry carries a count and a reaction. The
 * reaction's fields come from the shared reaction asset metadata fragment, applied once __typename
 * matches ReactionAssetMetadata.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ReactionAssetAggregate
import tv.twitch.gql.type.ReactionAssetMetadata

object AggregateReactionsBreakdownByContentKeyFragmentSelections {
  private val __reaction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ReactionAssetMetadata",
      possibleTypes = listOf("ReactionAssetMetadata")
    ).selections(ReactionAssetMetadataFragmentSelections.__root).build()
  )

  /**
   * Both count and reaction are non-null inside each entry, so an entry is only readable with both
   * present.
   */
  private val __totalBreakdown: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reaction",
      type = ReactionAssetMetadata.type.notNull()
    ).selections(__reaction).build()
  )

  /**
   * totalBreakdown is a nullable list of non-null entries: the list itself may be null, but a null
   * element inside it is not allowed; totalCount may also be null independently of the list.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "totalBreakdown",
      type = ReactionAssetAggregate.type.notNull().list()
    ).selections(__totalBreakdown).build()
  )
}
