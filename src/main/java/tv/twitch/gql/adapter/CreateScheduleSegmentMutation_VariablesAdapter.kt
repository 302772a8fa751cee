/*
 * Serializes the variables of CreateScheduleSegmentMutation to JSON for sending; the reverse
 * direction is not supported, because fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateScheduleSegmentMutation
import tv.twitch.gql.type.adapter.CreateScheduleSegmentInput_InputAdapter

object CreateScheduleSegmentMutation_VariablesAdapter : Adapter<CreateScheduleSegmentMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleSegmentMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateScheduleSegmentMutation,
  ) {
    // Writes only the "input" name and its value, not the surrounding braces, so the caller must
    // already have opened the variables object; obj() makes the input adapter emit its own braces
    // around the input's fields.
    writer.name("input")
    CreateScheduleSegmentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
