/*
 * Writes the profile banner upload-URL input as two required JSON fields, format and then userID.
 * The enum goes through UserImageUploadFormat_ResponseAdapter and the ID through StringAdapter,
 * and decoding is refused.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateProfileBannerImageUploadURLInput

object CreateProfileBannerImageUploadURLInput_InputAdapter : Adapter<CreateProfileBannerImageUploadURLInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileBannerImageUploadURLInput {
    // Input objects flow only toward the server, so fromJson always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateProfileBannerImageUploadURLInput,
  ) {
    // Only fields are written here, and the caller is responsible for beginObject and endObject
    // around this call.
    writer.name("format")
    UserImageUploadFormat_ResponseAdapter.toJson(writer, customScalarAdapters, value.format)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
