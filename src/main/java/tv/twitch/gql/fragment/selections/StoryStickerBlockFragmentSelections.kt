/*
 * Describes what is read for a story sticker block: an optional emote with its ID and code, and an
 * optional placement whose fields come from StoryLayerPlacementFragmentSelections. The private
 * lists are declared above __root because an object's properties initialize from top to bottom. If
 * one were declared later, it would still be null when __root is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryLayerPlacement

public object StoryStickerBlockFragmentSelections {
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emoteCode",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * __typename is selected beside the fragment so that the placement's runtime type can be matched
   * against possibleTypes before the shared placement fields apply.
   */
  private val __placement: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryLayerPlacement",
      possibleTypes = listOf("StoryLayerPlacement")
    ).selections(StoryLayerPlacementFragmentSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = Emote.type
    ).selections(__emote).build(),
    CompiledField.Builder(
      name = "placement",
      type = StoryLayerPlacement.type
    ).selections(__placement).build()
  )
}
