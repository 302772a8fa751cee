/*
 * Maps the CreateClipErrorCode enum between a JSON string and its Kotlin value. It reads through
 * safeValueOf and writes back the rawValue as a plain JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateClipErrorCode

object CreateClipErrorCode_ResponseAdapter : Adapter<CreateClipErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipErrorCode {
    // !! turns a JSON null into a NullPointerException, so only a non-null string reaches
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return CreateClipErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateClipErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
