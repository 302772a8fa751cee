/*
 * Reads CreateVideoBookmarkErrorCode from a JSON string through safeValueOf and writes it back as
 * its rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateVideoBookmarkErrorCode

object CreateVideoBookmarkErrorCode_ResponseAdapter : Adapter<CreateVideoBookmarkErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkErrorCode {
    // A JSON null fails at !! with a NullPointerException before safeValueOf sees it.
    val rawValue = reader.nextString()!!
    return CreateVideoBookmarkErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoBookmarkErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
