/*
 * Selects the current reaction stored under a content key: an id, a type string and the required
 * reaction metadata, read through ReactionAssetMetadataFragmentSelections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ReactionAssetMetadata

object CurrentReactionByContentKeyFragmentSelections {
  /**
   * __typename lets the ReactionAssetMetadata fragment be matched; that is the only possible type
   * listed.
   */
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
   * reaction is notNull, so the reaction metadata must be present whenever this object is.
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
      name = "reaction",
      type = ReactionAssetMetadata.type.notNull()
    ).selections(__reaction).build()
  )
}
