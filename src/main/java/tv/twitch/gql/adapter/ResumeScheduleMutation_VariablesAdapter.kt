/*
 * Writes the mutation's single variable, input, as a nested object inside a JSON object the caller
 * has already begun. Reading variables back is refused, because fromJson throws
 * IllegalStateException on every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.type.adapter.ResumeScheduleInput_InputAdapter

object ResumeScheduleMutation_VariablesAdapter : Adapter<ResumeScheduleMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeScheduleMutation) {
    writer.name("input")
    // obj() wraps the input adapter's output in its own pair of braces under the input key.
    ResumeScheduleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
