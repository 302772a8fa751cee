/*
 * Serializes the variables of RemoveViewerFromRequestToJoinQueueMutation as one "input" object
 * produced by the input-type adapter. fromJson exists only to satisfy the Adapter interface and
 * always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveViewerFromRequestToJoinQueueMutation
import tv.twitch.gql.type.adapter.RemoveViewerFromRTJQueueInput_InputAdapter

object RemoveViewerFromRequestToJoinQueueMutation_VariablesAdapter : Adapter<RemoveViewerFromRequestToJoinQueueMutation> {
  /**
   * Variables are write-only here, so parsing them fails with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRequestToJoinQueueMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRequestToJoinQueueMutation) {
    // Only the name and value are written here: the caller owns the surrounding object, while
    // obj() adds braces around the input's fields.
    writer.name("input")
    RemoveViewerFromRTJQueueInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
