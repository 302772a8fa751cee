/*
 * Reads and writes the DisableTwoFactorErrorCode enum as a JSON string. Incoming text is handed to
 * safeValueOf, and outgoing values are written as their rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DisableTwoFactorErrorCode

object DisableTwoFactorErrorCode_ResponseAdapter : Adapter<DisableTwoFactorErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableTwoFactorErrorCode {
    // The !! throws NullPointerException if the reader returns null, so safeValueOf only ever sees
    // a String.
    val rawValue = reader.nextString()!!
    return DisableTwoFactorErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DisableTwoFactorErrorCode,
  ) {
    // No key is written, so the caller must have set the name or be inside an array.
    writer.value(value.rawValue)
  }
}
