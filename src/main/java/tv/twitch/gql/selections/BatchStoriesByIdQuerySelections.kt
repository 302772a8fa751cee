/*
 * Shapes a query that loads several stories in one request. The operation variable stories is
 * bound to the root argument named input. Each batch entry yields an optional error code beside an
 * optional story, which is expanded through the shared story fragment.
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
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.BatchStoriesByIdPayload
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Story
import tv.twitch.gql.type.StoryBatch

object BatchStoriesByIdQuerySelections {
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
   * code and story are both nullable, so an entry may carry either, both or neither; nothing in
   * this selection ties one to the other.
   */
  private val __result: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = BatchStoriesByIdErrorCode.type
    ).build(),
    CompiledField.Builder(
      name = "story",
      type = Story.type
    ).selections(__story).build()
  )

  /**
   * result is a non-null list of non-null entries, [StoryBatch!]! in GraphQL terms, so it can be
   * iterated without null checks once the payload is present.
   */
  private val __batchStoriesByID: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "result",
      type = StoryBatch.type.notNull().list().notNull()
    ).selections(__result).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "batchStoriesByID",
      type = BatchStoriesByIdPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("stories")
      ).build()
    )).selections(__batchStoriesByID).build()
  )
}
