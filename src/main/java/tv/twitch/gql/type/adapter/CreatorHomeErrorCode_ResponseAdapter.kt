/*
 * Decodes CreatorHomeErrorCode from one JSON string through safeValueOf, and encodes it as its
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreatorHomeErrorCode

object CreatorHomeErrorCode_ResponseAdapter : Adapter<CreatorHomeErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorHomeErrorCode {
    // A null token throws at !! instead of producing a value.
    val rawValue = reader.nextString()!!
    return CreatorHomeErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreatorHomeErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
