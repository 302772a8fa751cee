/*
 * Converts RemoveUserFromGuestStarSlotErrorCode between its JSON string and the Kotlin type, with
 * safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotErrorCode

object RemoveUserFromGuestStarSlotErrorCode_ResponseAdapter : Adapter<RemoveUserFromGuestStarSlotErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotErrorCode {
    // The !! rejects a JSON null with NullPointerException before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return RemoveUserFromGuestStarSlotErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotErrorCode) {
    // Writes just the raw string; the field name is written by the caller.
    writer.value(value.rawValue)
  }
}
