/*
 * Serializes the variables of SetReadableChatColorsPreferenceMutation to JSON and cannot read them
 * back. The only entry it writes is "input", whose content comes from the input-type adapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetReadableChatColorsPreferenceMutation
import tv.twitch.gql.type.adapter.SetReadableChatColorsEnabledInput_InputAdapter

object SetReadableChatColorsPreferenceMutation_VariablesAdapter : Adapter<SetReadableChatColorsPreferenceMutation> {
  /**
   * Variables only travel from client to server, so reading them back always fails with
   * IllegalStateException instead of building a partial mutation.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetReadableChatColorsPreferenceMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetReadableChatColorsPreferenceMutation) {
    writer.name("input")
    // Wrapping in .obj() writes the input value as a nested JSON object under "input". This method
    // writes only the name and its value and opens no enclosing object itself.
    SetReadableChatColorsEnabledInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
