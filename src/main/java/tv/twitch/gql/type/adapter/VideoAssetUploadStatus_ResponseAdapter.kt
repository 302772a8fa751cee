/*
 * Reads and writes VideoAssetUploadStatus as a plain JSON string: fromJson takes the next string
 * token and resolves it with safeValueOf, and toJson writes the value's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VideoAssetUploadStatus

object VideoAssetUploadStatus_ResponseAdapter : Adapter<VideoAssetUploadStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoAssetUploadStatus {
    // A null from nextString makes the !! throw a NullPointerException.
    val rawValue = reader.nextString()!!
    return VideoAssetUploadStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VideoAssetUploadStatus,
  ) {
    writer.value(value.rawValue)
  }
}
