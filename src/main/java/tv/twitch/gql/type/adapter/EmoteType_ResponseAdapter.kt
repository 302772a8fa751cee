/*
 * Serializes and parses EmoteType as a plain JSON string, using rawValue to write and safeValueOf
 * to read.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.EmoteType

object EmoteType_ResponseAdapter : Adapter<EmoteType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteType {
    // A null from nextString fails here through !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return EmoteType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmoteType,
  ) {
    // Writes the value only; any field name comes from the caller.
    writer.value(value.rawValue)
  }
}
