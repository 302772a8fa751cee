/*
 * Maps VideoAssetContentType between its JSON string and the enum, reading a non-null string
 * through safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VideoAssetContentType

object VideoAssetContentType_ResponseAdapter : Adapter<VideoAssetContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoAssetContentType {
    val rawValue = reader.nextString()!!
    return VideoAssetContentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VideoAssetContentType,
  ) {
    writer.value(value.rawValue)
  }
}
