/*
 * Describes a mutation that sends `input` to `reportFeedInteractions` and reads back the payload's
 * nullable `id` and `isFetchNeeded` flag, plus the ids of its interactions.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.FeedInteraction
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.ReportFeedInteractionsPayload

object ReportFeedInteractionsMutationSelections {
  /**
   * Each interaction contributes only its non-null id.
   */
  private val __interactions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * `interactions` uses `notNull().list()`, the reverse of `list().notNull()`: the list itself may
   * be null, but no entry in it may be. A response with two interactions therefore carries two
   * objects and no null slots.
   */
  private val __reportFeedInteractions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    )
    .build(),
    CompiledField.Builder(
      name = "isFetchNeeded",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "interactions",
      type = FeedInteraction.type.notNull().list()
    )
    .selections(__interactions)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reportFeedInteractions",
      type = ReportFeedInteractionsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__reportFeedInteractions)
    .build()
  )
}
