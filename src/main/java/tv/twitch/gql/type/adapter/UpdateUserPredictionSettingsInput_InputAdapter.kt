/*
 * Serializes UpdateUserPredictionSettingsInput, where both fields are Optional nullable booleans.
 * Only fields set to Optional.Present are written, so the request can change one setting without
 * touching the other. fromJson always throws.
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
import tv.twitch.gql.type.UpdateUserPredictionSettingsInput

object UpdateUserPredictionSettingsInput_InputAdapter : Adapter<UpdateUserPredictionSettingsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsInput) {
    // This is an example of the three cases. Present(true) writes "hasAcceptedTOS":true.
    // Present(null) writes an explicit null. Absent leaves the key out entirely. present() unwraps
    // the Optional before NullableBooleanAdapter writes it.
    if (value.hasAcceptedTOS is Optional.Present) {
      writer.name("hasAcceptedTOS")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasAcceptedTOS)
    }
    if (value.isTemporaryChatBadgeEnabled is Optional.Present) {
      writer.name("isTemporaryChatBadgeEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isTemporaryChatBadgeEnabled)
    }
  }
}
