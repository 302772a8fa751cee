/*
 * Describes one GraphQL mutation that removes a viewer from a request-to-join queue, using a typed
 * input and generated adapters. Apollo reads id(), document() and name() to send the operation,
 * calls serializeVariables() to write the input as JSON variables, and parses the reply through
 * adapter() into Data. Data nests RemoveViewerFromRTJQueue and Error, which mirror the selection
 * set in OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RemoveViewerFromRequestToJoinQueueMutation_ResponseAdapter
import tv.twitch.gql.adapter.RemoveViewerFromRequestToJoinQueueMutation_VariablesAdapter
import tv.twitch.gql.selections.RemoveViewerFromRequestToJoinQueueMutationSelections
import tv.twitch.gql.type.RemoveViewerFromRTJQueueErrorCode
import tv.twitch.gql.type.RemoveViewerFromRTJQueueInput

data class RemoveViewerFromRequestToJoinQueueMutation(
  val input: RemoveViewerFromRTJQueueInput,
) : Mutation<RemoveViewerFromRequestToJoinQueueMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Delegates to the generated variables adapter, which writes this instance's input as the
    // $input variable declared in the document.
    RemoveViewerFromRequestToJoinQueueMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RemoveViewerFromRequestToJoinQueueMutation_ResponseAdapter.Data.obj()

  /**
   * The type is fully qualified because the imported Mutation is Apollo's interface, not the
   * schema's root type; the selections must match the fields requested in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
    .selections(RemoveViewerFromRequestToJoinQueueMutationSelections.__root)
    .build()

  data class Data(
    val removeViewerFromRTJQueue: RemoveViewerFromRTJQueue?,
  ) : Mutation.Data

  data class RemoveViewerFromRTJQueue(
    val error: Error?,
  )

  /**
   * The code is nullable, so a reply that includes an error object may still carry no code.
   */
  data class Error(
    val code: RemoveViewerFromRTJQueueErrorCode?,
  )

  companion object {
    const val OPERATION_ID: String =
        "e9ac641defde580aef5df2b7ce60af37b5f7812dc20949a373791e92414f5270"

    val OPERATION_DOCUMENT: String
      get() = "mutation RemoveViewerFromRequestToJoinQueueMutation(${'$'}input: RemoveViewerFromRTJQueueInput!) { removeViewerFromRTJQueue(input: ${'$'}input) { error { code } } }"

    const val OPERATION_NAME: String = "RemoveViewerFromRequestToJoinQueueMutation"
  }
}
