/*
 * Encodes CreateSocialMediaError as its rawValue string, and decodes a JSON string back to the
 * enum through safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateSocialMediaError

object CreateSocialMediaError_ResponseAdapter : Adapter<CreateSocialMediaError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateSocialMediaError {
    // !! turns a JSON null into a NullPointerException before any enum lookup happens.
    val rawValue = reader.nextString()!!
    return CreateSocialMediaError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateSocialMediaError,
  ) {
    writer.value(value.rawValue)
  }
}
