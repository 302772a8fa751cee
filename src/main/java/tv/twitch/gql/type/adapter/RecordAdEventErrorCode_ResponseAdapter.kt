/*
 * Converts RecordAdEventErrorCode to and from the JSON string that holds it, reading via
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RecordAdEventErrorCode

object RecordAdEventErrorCode_ResponseAdapter : Adapter<RecordAdEventErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventErrorCode {
    // The !! rejects a JSON null with NullPointerException instead of mapping it to an enum entry.
    val rawValue = reader.nextString()!!
    return RecordAdEventErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventErrorCode) {
    // Writes rawValue as a plain string, with no key.
    writer.value(value.rawValue)
  }
}
