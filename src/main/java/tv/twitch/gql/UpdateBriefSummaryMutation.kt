/*
 * Defines a GraphQL mutation that calls updateStorySummary for a channel with a last-seen story
 * timestamp and reads back whether it succeeded. The constructor values are written as operation
 * variables by the variables adapter. The response is parsed into Data and UpdateStorySummary by
 * the response adapter, and document() supplies the query text.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateBriefSummaryMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateBriefSummaryMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateBriefSummaryMutationSelections

class UpdateBriefSummaryMutation(
  val channelId: String,
  val lastSeenStoryCreatedAt: String,
) : Mutation<UpdateBriefSummaryMutation.Data> {
  override fun id(): String = "42d3561e7410a0689b3e6d1b4700199cc91f2d5f437503dcb94edf0b1261b4c9"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Returns the operation name used in the document text, which differs from the class name.
   */
  override fun name(): String = "updateBriefSummary"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateBriefSummaryMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateBriefSummaryMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type).
      selections(UpdateBriefSummaryMutationSelections.__root).build()

  companion object {
    // anchorType is fixed to STORY in the text and is not a variable. The Kotlin String
    // lastSeenStoryCreatedAt is declared as Time! here, so it must be in a format the server
    // accepts for Time. The channelId variable fills the input field channelID.
    val OPERATION_DOCUMENT: String =
        "mutation updateBriefSummary(${'$'}channelId: ID!, ${'$'}lastSeenStoryCreatedAt: Time!) { updateStorySummary(input: { channelID: ${'$'}channelId anchorType: STORY lastSeenStoryCreatedAt: ${'$'}lastSeenStoryCreatedAt } ) { isSuccessful } }"
  }

  data class Data(
    val updateStorySummary: UpdateStorySummary?,
  ) : Mutation.Data

  /**
   * isSuccessful is a nullable Boolean, so callers must handle null as well as true and false.
   */
  data class UpdateStorySummary(
    val isSuccessful: Boolean?,
  )
}
