/*
 * Describes a story: its id, creator, audience, anchor, timestamps, content, visibility, view
 * count and source. The creator and content fields each read __typename and apply one fragment:
 * StoryCreatorInfoFragmentSelections for a User and StoryContentFragmentSelections for
 * StoryContent. Through those fragments, this selection tree reaches story layers, tokens and
 * assets.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StoryAnchorType
import tv.twitch.gql.type.StoryContent
import tv.twitch.gql.type.StorySourceType
import tv.twitch.gql.type.StoryTargetAudience
import tv.twitch.gql.type.StoryVisibilityStatus
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

public object StoryFragmentSelections {
  /**
   * Applies the creator info fields when the creator's type name is User.
   */
  private val __creator: List<CompiledSelection> = listOf(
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
   * Applies the content fields when the content's type name is StoryContent.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryContent",
      possibleTypes = listOf("StoryContent")
    ).selections(StoryContentFragmentSelections.__root).build()
  )

  /**
   * createdAt uses the Time scalar, but expiredAt is a plain non-null String. The response key
   * segmentType holds a StoryTargetAudience value. content, visibilityStatus, views and sourceType
   * may each be null, while creator is required.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "creator",
      type = User.type.notNull()
    ).selections(__creator).build(),
    CompiledField.Builder(
      name = "segmentType",
      type = StoryTargetAudience.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "anchorType",
      type = StoryAnchorType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "expiredAt",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = StoryContent.type
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "visibilityStatus",
      type = StoryVisibilityStatus.type
    ).build(),
    CompiledField.Builder(
      name = "views",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "sourceType",
      type = StorySourceType.type
    ).build()
  )
}
