/*
 * Writes the mutation's single variable, input, into a JSON object that the caller has already
 * opened. fromJson always throws, because variables are only written out.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.type.adapter.InterruptScheduleInput_InputAdapter

object InterruptScheduleMutation_VariablesAdapter : Adapter<InterruptScheduleMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InterruptScheduleMutation,
  ) {
    writer.name("input")
    // obj() without buffering wraps the input adapter's fields in their own nested JSON object
    // under the input key.
    InterruptScheduleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
