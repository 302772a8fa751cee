/*
 * Reads and writes the ModUserErrorCode enum as the raw string form in which GraphQL JSON carries
 * enums.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ModUserErrorCode

object ModUserErrorCode_ResponseAdapter : Adapter<ModUserErrorCode> {
  /**
   * Requires a non-null string token and hands it to safeValueOf, while toJson emits rawValue as a
   * plain string.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModUserErrorCode {
    val rawValue = reader.nextString()!!
    return ModUserErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModUserErrorCode) {
    writer.value(value.rawValue)
  }
}
