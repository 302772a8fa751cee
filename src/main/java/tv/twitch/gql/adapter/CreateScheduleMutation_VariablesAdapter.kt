/*
 * Writes the single input variable of CreateScheduleMutation as a nested JSON object through
 * CreateScheduleInput_InputAdapter. Reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateScheduleMutation
import tv.twitch.gql.type.adapter.CreateScheduleInput_InputAdapter

object CreateScheduleMutation_VariablesAdapter : Adapter<CreateScheduleMutation> {
  /**
   * Variables only go outward, so any decode attempt throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateScheduleMutation,
  ) {
    // input is always written, and obj() places its fields inside a nested object under this key.
    writer.name("input")
    CreateScheduleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
