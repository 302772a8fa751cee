/*
 * Serializes UpdateWhisperSettingsInput, which has a single Optional nullable boolean. fromJson
 * always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateWhisperSettingsInput

object UpdateWhisperSettingsInput_InputAdapter : Adapter<UpdateWhisperSettingsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateWhisperSettingsInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateWhisperSettingsInput) {
    // When the field is Absent, the object is written with no entries. Present(false) writes
    // false, and Present(null) writes an explicit null.
    if (value.isBlockingWhispersFromStrangers is Optional.Present) {
      writer.name("isBlockingWhispersFromStrangers")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isBlockingWhispersFromStrangers)
    }
  }
}
