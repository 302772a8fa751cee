/*
 * Maps UserImageUploadURLErrorCode to and from JSON. The !! requires a non-null string, which
 * safeValueOf then resolves, and writing emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UserImageUploadURLErrorCode

object UserImageUploadURLErrorCode_ResponseAdapter : Adapter<UserImageUploadURLErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserImageUploadURLErrorCode {
    val rawValue = reader.nextString()!!
    return UserImageUploadURLErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserImageUploadURLErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
