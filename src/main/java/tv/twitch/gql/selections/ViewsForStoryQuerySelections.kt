/*
 * Describes the fields read when fetching view counts for a batch of stories: the stories variable
 * is passed as input to batchStoriesByID, whose result list pairs an optional error code with an
 * optional story carrying its id and views.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.BatchStoriesByIdPayload
import tv.twitch.gql.type.BatchStoriesByIdResult
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.Story

object ViewsForStoryQuerySelections {
  /**
   * views is nullable, so a story can come back with an id but no count.
   */
  private val __story: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "views",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Both code and story are nullable, so each result has to be checked for both before use.
   */
  private val __result: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = BatchStoriesByIdErrorCode.type
    )
    .build(),
    CompiledField.Builder(
      name = "story",
      type = Story.type
    )
    .selections(__story)
    .build()
  )

  /**
   * result is a non-null list of non-null entries, so a payload with no stories holds an empty
   * list.
   */
  private val __batchStoriesByID: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "result",
      type = BatchStoriesByIdResult.type.notNull().list().notNull()
    )
    .selections(__result)
    .build()
  )

  /**
   * The argument is input but the variable is stories, so the caller supplies the batch under that
   * name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "batchStoriesByID",
      type = BatchStoriesByIdPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("stories"))))
    .selections(__batchStoriesByID)
    .build()
  )
}
