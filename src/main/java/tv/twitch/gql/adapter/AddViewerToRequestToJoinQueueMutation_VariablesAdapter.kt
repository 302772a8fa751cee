/*
 * Serializes the single input variable of AddViewerToRequestToJoinQueueMutation as a nested object
 * under the input key. AddViewerToRTJQueueInput_InputAdapter writes its fields. fromJson throws,
 * because these variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddViewerToRequestToJoinQueueMutation
import tv.twitch.gql.type.adapter.AddViewerToRTJQueueInput_InputAdapter

object AddViewerToRequestToJoinQueueMutation_VariablesAdapter : Adapter<AddViewerToRequestToJoinQueueMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddViewerToRequestToJoinQueueMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddViewerToRequestToJoinQueueMutation,
  ) {
    writer.name("input")
    // The input is always written, since there is no Optional check.
    AddViewerToRTJQueueInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
