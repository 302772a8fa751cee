/*
 * Converts UserImageUploadFormat between a JSON string and the enum, using safeValueOf when
 * reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UserImageUploadFormat

object UserImageUploadFormat_ResponseAdapter : Adapter<UserImageUploadFormat> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserImageUploadFormat {
    val rawValue = reader.nextString()!!
    return UserImageUploadFormat.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserImageUploadFormat,
  ) {
    writer.value(value.rawValue)
  }
}
