/*
 * Reads CreateStoryErrorCode from one JSON string through safeValueOf and writes it back as
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateStoryErrorCode

object CreateStoryErrorCode_ResponseAdapter : Adapter<CreateStoryErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateStoryErrorCode {
    // A null token throws a NullPointerException at !! instead of being mapped.
    val rawValue = reader.nextString()!!
    return CreateStoryErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateStoryErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
