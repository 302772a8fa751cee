/*
 * Describes a story clip block: an optional clip, a required zoom option and an optional clip
 * asset. The clip and the asset each pair __typename with a fragment on their own type, reusing
 * the clip model and clip asset fragment selections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ClipAsset
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryClipZoomOptions

public object StoryClipBlockSelections {
  /**
   * Applies the clip model fields only when the clip's type name is Clip.
   */
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build()
  )

  /**
   * Applies the clip asset fields only when the asset's type name is ClipAsset.
   */
  private val __clipAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ClipAsset",
      possibleTypes = listOf("ClipAsset")
    ).selections(ClipAssetFragmentSelections.__root).build()
  )

  /**
   * Only zoomOption is non-null; clip and clipAsset may each be null independently.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    ).selections(__clip).build(),
    CompiledField.Builder(
      name = "zoomOption",
      type = StoryClipZoomOptions.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "clipAsset",
      type = ClipAsset.type
    ).selections(__clipAsset).build()
  )
}
