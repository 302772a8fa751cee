/*
 * Converts GetStoryAssetUploadURLErrorCode values between enum constants and JSON strings, using
 * safeValueOf when reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GetStoryAssetUploadURLErrorCode

object GetStoryAssetUploadURLErrorCode_ResponseAdapter : Adapter<GetStoryAssetUploadURLErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadURLErrorCode {
    // Null input is not accepted: the !! throws NullPointerException before safeValueOf is
    // reached.
    val rawValue = reader.nextString()!!
    return GetStoryAssetUploadURLErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetStoryAssetUploadURLErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
