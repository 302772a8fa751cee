/*
 * Converts CommerceNoticeType between the GraphQL response string and the enum, using safeValueOf
 * to read and rawValue to write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CommerceNoticeType

object CommerceNoticeType_ResponseAdapter : Adapter<CommerceNoticeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommerceNoticeType {
    // A null from nextString makes the !! throw a NullPointerException before any lookup happens.
    val rawValue = reader.nextString()!!
    return CommerceNoticeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommerceNoticeType,
  ) {
    writer.value(value.rawValue)
  }
}
