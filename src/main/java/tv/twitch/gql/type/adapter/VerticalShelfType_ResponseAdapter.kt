/*
 * Converts VerticalShelfType to and from JSON strings, using safeValueOf on read and rawValue on
 * write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VerticalShelfType

object VerticalShelfType_ResponseAdapter : Adapter<VerticalShelfType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalShelfType {
    val rawValue = reader.nextString()!!
    return VerticalShelfType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VerticalShelfType,
  ) {
    writer.value(value.rawValue)
  }
}
