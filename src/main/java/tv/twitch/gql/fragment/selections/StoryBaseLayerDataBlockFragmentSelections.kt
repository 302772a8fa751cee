/*
 * Describes a story base layer block as a choice among four block types. __typename is read first
 * and picks which of the clip, gradient background, image background or Twitch image background
 * fragments applies, and each fragment delegates to its own selections object.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

public object StoryBaseLayerDataBlockFragmentSelections {
  /**
   * Each condition lists exactly one possible type, so a block whose type name matches none of the
   * four supplies only __typename.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryClipBlock",
      possibleTypes = listOf("StoryClipBlock")
    ).selections(StoryClipBlockSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryGradientBackgroundBlock",
      possibleTypes = listOf("StoryGradientBackgroundBlock")
    ).selections(StoryGradientBackgroundBlockSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryImageBackgroundBlock",
      possibleTypes = listOf("StoryImageBackgroundBlock")
    ).selections(StoryImageBackgroundBlockSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryTwitchImageBackgroundBlock",
      possibleTypes = listOf("StoryTwitchImageBackgroundBlock")
    ).selections(StoryTwitchImageBackgroundBlockSelections.__root).build()
  )
}
