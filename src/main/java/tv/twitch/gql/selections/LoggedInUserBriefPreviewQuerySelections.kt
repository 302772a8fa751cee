/*
 * Describes a query that calls storyPreviewsWithOrder with a literal input and reads only
 * creatorSelfPreview. From it the query takes the id, the unseen-story flag and the story through
 * StoryFragmentSelections. The story list selects __typename so the Story fragment can be matched,
 * and the lists nest leaf-first into __root.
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
import tv.twitch.gql.type.StoryPreviewsWithOrder

object LoggedInUserBriefPreviewQuerySelections {
  private val __story: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Story",
      possibleTypes = listOf("Story")
    )
    .selections(StoryFragmentSelections.__root)
    .build()
  )

  /**
   * id and hasUnseenStory are non-null while story is nullable, so a preview can report its unseen
   * flag without any story object.
   */
  private val __creatorSelfPreview: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "hasUnseenStory",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "story",
      type = Story.type
    )
    .selections(__story)
    .build()
  )

  private val __storyPreviewsWithOrder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creatorSelfPreview",
      type = StoryPreview.type
    )
    .selections(__creatorSelfPreview)
    .build()
  )

  /**
   * The input map fixes limit and offset at 0 in the query itself and takes only capabilities from
   * a variable. Of the result, only creatorSelfPreview is selected.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storyPreviewsWithOrder",
      type = StoryPreviewsWithOrder.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("limit" to 0, "offset" to 0, "capabilities" to CompiledVariable("capabilities")))))
    .selections(__storyPreviewsWithOrder)
    .build()
  )
}
