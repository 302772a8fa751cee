/*
 * Writes the single required input variable of CreateRaidMutation as a nested JSON object through
 * CreateRaidInput_InputAdapter. Decoding variables is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateRaidMutation
import tv.twitch.gql.type.adapter.CreateRaidInput_InputAdapter

object CreateRaidMutation_VariablesAdapter : Adapter<CreateRaidMutation> {
  /**
   * Variables are write-only, so any read throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateRaidMutation,
  ) {
    // Only a name/value pair is written, so the caller must have opened the enclosing variables
    // object.
    writer.name("input")
    CreateRaidInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
