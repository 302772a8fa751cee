/*
 * Describes a mention sticker block: a mention token, a required asset URL, an optional placement
 * and an optional interactive area. The mention token carries a required userName and an optional
 * mentioned user. That user is read through the same creator info fragment that
 * StoryFragmentSelections uses for a story's creator, so it comes with the same id, name, image,
 * stream and broadcast fields.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryLayerPlacement
import tv.twitch.gql.type.StoryMentionStickerInteractiveArea
import tv.twitch.gql.type.StoryMentionToken
import tv.twitch.gql.type.User

public object StoryMentionStickerBlockFragmentSelections {
  /**
   * Applies the creator info fields when the mentioned user's type name is User.
   */
  private val __mentionedUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(StoryCreatorInfoFragmentSelections.__root).build()
  )

  /**
   * userName is non-null even when mentionedUser is null, so the name is available without a
   * resolved user.
   */
  private val __mention: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mentionedUser",
      type = User.type
    ).selections(__mentionedUser).build()
  )

  /**
   * Placement reuses the shared layer placement fields under a StoryLayerPlacement type condition.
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

  /**
   * Width and height are non-null Floats, but the area itself may be null.
   */
  private val __interactiveArea: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "width",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "height",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  /**
   * Only assetURL is required; mention, placement and interactiveArea may each be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mention",
      type = StoryMentionToken.type
    ).selections(__mention).build(),
    CompiledField.Builder(
      name = "assetURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "placement",
      type = StoryLayerPlacement.type
    ).selections(__placement).build(),
    CompiledField.Builder(
      name = "interactiveArea",
      type = StoryMentionStickerInteractiveArea.type
    ).selections(__interactiveArea).build()
  )
}
