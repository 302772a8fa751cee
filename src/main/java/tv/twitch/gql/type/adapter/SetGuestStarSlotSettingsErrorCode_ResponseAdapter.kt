/*
 * Reads SetGuestStarSlotSettingsErrorCode from a JSON string via safeValueOf and writes it as
 * rawValue, so both directions use the same raw text.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetGuestStarSlotSettingsErrorCode

object SetGuestStarSlotSettingsErrorCode_ResponseAdapter : Adapter<SetGuestStarSlotSettingsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarSlotSettingsErrorCode {
    // If nextString returns null, the !! throws a NullPointerException before any lookup.
    val rawValue = reader.nextString()!!
    return SetGuestStarSlotSettingsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetGuestStarSlotSettingsErrorCode) {
    writer.value(value.rawValue)
  }
}
