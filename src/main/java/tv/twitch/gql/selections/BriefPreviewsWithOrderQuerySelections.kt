/*
 * Returns one page of story previews. The single root argument is an input object assembled from
 * the limit, offset and capabilities variables. Each preview yields its id, whether it holds an
 * unseen story, and an optional story expanded through the shared story fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StoryFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Story
import tv.twitch.gql.type.StoryPreview
import tv.twitch.gql.type.StoryPreviewsWithOrder

object BriefPreviewsWithOrderQuerySelections {
  /**
   * __typename lets each story be matched to the Story fragment, whose only possible type is
   * Story.
   */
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

  private val __previews: List<CompiledSelection> = listOf(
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
   * previews is a nullable list of non-null previews, while isFresh and hasNextPage are non-null
   * flags. Paging here goes through the offset and limit variables rather than through a cursor.
   */
  private val __storyPreviewsWithOrder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "previews",
      type = StoryPreview.type.notNull().list()
    ).selections(__previews).build(),
    CompiledField.Builder(
      name = "isFresh",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * All three variables travel inside one input argument. Adding a variable means adding a key to
   * this map, not a new argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storyPreviewsWithOrder",
      type = StoryPreviewsWithOrder.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("limit" to CompiledVariable("limit"), "offset" to CompiledVariable("offset"), "capabilities" to CompiledVariable("capabilities"))
      ).build()
    )).selections(__storyPreviewsWithOrder).build()
  )
}
