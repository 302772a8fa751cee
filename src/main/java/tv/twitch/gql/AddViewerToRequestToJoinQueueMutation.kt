/*
 * Adds a viewer to a request-to-join queue through one GraphQL mutation and reads back only an
 * optional error code. The constructor's input is written as the $input variable by the variables
 * adapter, and the reply is parsed into Data by the adapter from adapter(). The operation text,
 * the response adapter and the selections from rootField() all name the same fields, so a change
 * to one needs the others to match.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AddViewerToRequestToJoinQueueMutation_ResponseAdapter
import tv.twitch.gql.adapter.AddViewerToRequestToJoinQueueMutation_VariablesAdapter
import tv.twitch.gql.selections.AddViewerToRequestToJoinQueueMutationSelections
import tv.twitch.gql.type.AddViewerToRTJQueueErrorCode
import tv.twitch.gql.type.AddViewerToRTJQueueInput

class AddViewerToRequestToJoinQueueMutation(
  val input: AddViewerToRTJQueueInput
) : Mutation<AddViewerToRequestToJoinQueueMutation.Data> {
  override fun id(): String = "a0196600ffb9352037c835d6e29920abe4acb44f0a33194435ef282c821f49ee"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AddViewerToRequestToJoinQueueMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddViewerToRequestToJoinQueueMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddViewerToRequestToJoinQueueMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    )
      .selections(AddViewerToRequestToJoinQueueMutationSelections.__root)
      .build()
  }

  /**
   * The mutation selects nothing but error, so callers can only tell outcomes apart by whether
   * addViewerToRTJQueue, error and code are each null.
   */
  data class Data(
    val addViewerToRTJQueue: AddViewerToRTJQueue?
  ) : Mutation.Data

  data class AddViewerToRTJQueue(
    val error: Error?
  )

  data class Error(
    val code: AddViewerToRTJQueueErrorCode?
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation AddViewerToRequestToJoinQueueMutation(\$input: AddViewerToRTJQueueInput!) { addViewerToRTJQueue(input: \$input) { error { code } } }"
  }
}
