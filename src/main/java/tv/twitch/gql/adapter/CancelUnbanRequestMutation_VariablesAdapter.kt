/*
 * Serializes the variables of CancelUnbanRequestMutation into JSON; only toJson does anything, and
 * fromJson throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CancelUnbanRequestMutation
import tv.twitch.gql.type.adapter.CancelUnbanRequestInput_InputAdapter

object CancelUnbanRequestMutation_VariablesAdapter : Adapter<CancelUnbanRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUnbanRequestMutation {
    // Reading variables back is not supported here, so any call fails at once with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelUnbanRequestMutation,
  ) {
    writer.name("input")
    // obj() opens and closes braces around the input, giving "input": {...} inside the object the
    // caller has already opened.
    CancelUnbanRequestInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
