/*
 * Turns StartAdErrorCode into and out of a JSON string, reading through safeValueOf and writing
 * the rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StartAdErrorCode

object StartAdErrorCode_ResponseAdapter : Adapter<StartAdErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdErrorCode {
    // A null from the reader throws NullPointerException at the !!.
    val rawValue = reader.nextString()!!
    return StartAdErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdErrorCode) {
    // Emits just the string, so any key must be written before this call.
    writer.value(value.rawValue)
  }
}
