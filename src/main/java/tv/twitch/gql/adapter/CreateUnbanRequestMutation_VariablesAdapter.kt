/*
 * Writes the variables of CreateUnbanRequestMutation as JSON for the request; fromJson always
 * throws, so this adapter only works in the writing direction.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateUnbanRequestMutation
import tv.twitch.gql.type.adapter.CreateUnbanRequestInput_InputAdapter

object CreateUnbanRequestMutation_VariablesAdapter : Adapter<CreateUnbanRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUnbanRequestMutation,
  ) {
    // Writes the "input" key and then the input object through obj(), which adds its braces; the
    // caller owns the outer object and must have opened it first.
    writer.name("input")
    CreateUnbanRequestInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
