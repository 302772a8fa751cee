/*
 * Describes a story interactive layer block by branching on __typename to the text block, sticker
 * block or mention sticker block fragment. Each of these delegates to its own selections object.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

public object StoryInteractiveLayerDataBlockFragmentSelections {
  /**
   * A block of any other type yields only its type name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryTextBlock",
      possibleTypes = listOf("StoryTextBlock")
    ).selections(StoryTextBlockFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryStickerBlock",
      possibleTypes = listOf("StoryStickerBlock")
    ).selections(StoryStickerBlockFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryMentionStickerBlock",
      possibleTypes = listOf("StoryMentionStickerBlock")
    ).selections(StoryMentionStickerBlockFragmentSelections.__root).build()
  )
}
