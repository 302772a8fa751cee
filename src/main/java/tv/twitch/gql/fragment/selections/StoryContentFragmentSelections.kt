/*
 * Describes a story's content: caption tokens, interactive and base layers, a thumbnail URL and a
 * flattened video asset with its renditions. Every object-valued field goes through a private list
 * that reads __typename and applies one fragment from another selections object. The two layer
 * lists continue into StoryInteractiveLayerDataBlockFragmentSelections and
 * StoryBaseLayerDataBlockFragmentSelections, which branch again by concrete block type.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryBaseLayerDataBlock
import tv.twitch.gql.type.StoryInteractiveLayerDataBlock
import tv.twitch.gql.type.StoryTextToken
import tv.twitch.gql.type.VideoAsset
import tv.twitch.gql.type.VideoAssetRendition

public object StoryContentFragmentSelections {
  /**
   * Each caption entry applies the story text token fragment when its type name is StoryTextToken.
   */
  private val __caption: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryTextToken",
      possibleTypes = listOf("StoryTextToken")
    ).selections(StoryTextTokenFragmentSelections.__root).build()
  )

  /**
   * Wraps the interactive layer fragment under a StoryInteractiveLayerDataBlock type condition;
   * that fragment then branches on text, sticker and mention sticker blocks.
   */
  private val __interactiveLayers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryInteractiveLayerDataBlock",
      possibleTypes = listOf("StoryInteractiveLayerDataBlock")
    ).selections(StoryInteractiveLayerDataBlockFragmentSelections.__root).build()
  )

  /**
   * Wraps the base layer fragment the same way; its own conditions choose among the clip and
   * background block types.
   */
  private val __baseLayer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryBaseLayerDataBlock",
      possibleTypes = listOf("StoryBaseLayerDataBlock")
    ).selections(StoryBaseLayerDataBlockFragmentSelections.__root).build()
  )

  /**
   * Each rendition applies the video asset rendition fragment when its type name is
   * VideoAssetRendition.
   */
  private val __renditions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VideoAssetRendition",
      possibleTypes = listOf("VideoAssetRendition")
    ).selections(VideoAssetRenditionFragmentSelections.__root).build()
  )

  /**
   * The flattened asset selects only its renditions, a nullable list of non-null entries.
   */
  private val __flattenedAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "renditions",
      type = VideoAssetRendition.type.notNull().list()
    ).selections(__renditions).build()
  )

  /**
   * caption, interactiveLayers and baseLayer are each nullable lists of non-null items.
   * thumbnailAssetURL and flattenedAsset may also be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "caption",
      type = StoryTextToken.type.notNull().list()
    ).selections(__caption).build(),
    CompiledField.Builder(
      name = "interactiveLayers",
      type = StoryInteractiveLayerDataBlock.type.notNull().list()
    ).selections(__interactiveLayers).build(),
    CompiledField.Builder(
      name = "baseLayer",
      type = StoryBaseLayerDataBlock.type.notNull().list()
    ).selections(__baseLayer).build(),
    CompiledField.Builder(
      name = "thumbnailAssetURL",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "flattenedAsset",
      type = VideoAsset.type
    ).selections(__flattenedAsset).build()
  )
}
