/*
 * Encodes LinkType as a JSON string and decodes it back.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.LinkType

object LinkType_ResponseAdapter : Adapter<LinkType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkType {
    // Requires a non-null string, with !! throwing NullPointerException otherwise; safeValueOf
    // then picks the constant.
    val rawValue = reader.nextString()!!
    return LinkType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LinkType,
  ) {
    writer.value(value.rawValue)
  }
}
