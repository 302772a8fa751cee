/*
 * Reads UpdateSocialMediaError from a JSON string using safeValueOf and writes it back as the
 * value's rawValue, so no other JSON shape is accepted.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateSocialMediaError

object UpdateSocialMediaError_ResponseAdapter : Adapter<UpdateSocialMediaError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSocialMediaError {
    val rawValue = reader.nextString()!!
    return UpdateSocialMediaError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateSocialMediaError,
  ) {
    writer.value(value.rawValue)
  }
}
