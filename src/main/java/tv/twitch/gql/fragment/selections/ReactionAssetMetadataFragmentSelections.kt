/*
 * Describes reaction asset metadata: a nullable asset object and a required reaction type enum.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ReactionAsset
import tv.twitch.gql.type.ReactionType

public object ReactionAssetMetadataFragmentSelections {
  /**
   * The type condition names ReactionAsset, but possibleTypes lists only Emote, so the nested
   * asset fragment applies only when __typename is Emote; any other concrete type yields just
   * __typename.
   */
  private val asset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ReactionAsset",
      possibleTypes = listOf("Emote")
    ).selections(ReactionAssetFragmentSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "asset",
      type = ReactionAsset.type
    ).selections(asset).build(),
    CompiledField.Builder(
      name = "type",
      type = ReactionType.type.notNull()
    ).build()
  )
}
