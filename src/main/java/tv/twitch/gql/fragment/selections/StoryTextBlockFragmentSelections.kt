/*
 * Describes a story text block: its tokens, box width, optional style, optional placement and a
 * required asset URL. Tokens and placement are read through shared fragment selections, and the
 * style fields are listed here directly. Each private list must stay above __root, because __root
 * reads them while the object initializes in declaration order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryLayerPlacement
import tv.twitch.gql.type.StoryTextFont
import tv.twitch.gql.type.StoryTextStyle
import tv.twitch.gql.type.StoryTextToken

public object StoryTextBlockFragmentSelections {
  /**
   * Each token is checked against StoryTextToken and then read through
   * StoryTextTokenFragmentSelections, which branches again on the token's concrete type.
   * __typename must be present for both steps of matching.
   */
  private val __textTokens: List<CompiledSelection> = listOf(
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
   * All four style fields are non-null, yet style itself is nullable in __root. A missing style
   * object is therefore allowed, but a style with a null color, font or flag is not.
   */
  private val __style: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "color",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "font",
      type = StoryTextFont.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isBold",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isItalic",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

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

  /**
   * textTokens is typed notNull().list(), so the list may be null but no element in it may be.
   * textBoxWidth and assetURL are required, while style and placement may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "textTokens",
      type = StoryTextToken.type.notNull().list()
    ).selections(__textTokens).build(),
    CompiledField.Builder(
      name = "textBoxWidth",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "style",
      type = StoryTextStyle.type
    ).selections(__style).build(),
    CompiledField.Builder(
      name = "placement",
      type = StoryLayerPlacement.type
    ).selections(__placement).build(),
    CompiledField.Builder(
      name = "assetURL",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
