/*
 * Builds the compiled selections for a channel's story preview. The root field takes two
 * variables, channelID and capabilities, and returns an id, an unseen-story flag and an optional
 * story. The story's fields come from StoryFragmentSelections under a "Story" type condition.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StoryFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Story
import tv.twitch.gql.type.StoryPreview

object ChannelBriefPreviewQuerySelections {
  private val __story: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Story",
      possibleTypes = listOf("Story")
    ).selections(StoryFragmentSelections.__root).build()
  )

  /**
   * id and hasUnseenStory are non-null. story is nullable, so a preview can arrive without a story
   * object.
   */
  private val __storyPreviewForChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasUnseenStory",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "story",
      type = Story.type
    ).selections(__story).build()
  )

  /**
   * Both arguments are variable references resolved at run time. Whatever value the capabilities
   * variable carries is passed through unchanged.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storyPreviewForChannel",
      type = StoryPreview.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelID")
      ).build(),
      CompiledArgument.Builder(
        name = "capabilities",
        value = CompiledVariable("capabilities")
      ).build()
    )).selections(__storyPreviewForChannel).build()
  )
}
