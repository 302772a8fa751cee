/*
 * Serializes the whisper-settings mutation's variables as one "input" field, whose object body
 * comes from the input adapter wrapped by obj(); fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateWhisperSettingsMutation
import tv.twitch.gql.type.adapter.UpdateWhisperSettingsInput_InputAdapter

object UpdateWhisperSettingsMutation_VariablesAdapter : Adapter<UpdateWhisperSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateWhisperSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateWhisperSettingsMutation) {
    // The name must precede the value, and obj() opens and closes the JSON object around the input
    // adapter's fields.
    writer.name("input")
    UpdateWhisperSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
