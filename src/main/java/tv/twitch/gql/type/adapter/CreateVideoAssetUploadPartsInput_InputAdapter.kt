/*
 * Serializes the request for video asset upload parts: assetID as a string, then startIndex and
 * count as JSON numbers. All three are required and written in that order, and decoding throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateVideoAssetUploadPartsInput

object CreateVideoAssetUploadPartsInput_InputAdapter : Adapter<CreateVideoAssetUploadPartsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadPartsInput {
    // Input types are never read back from JSON, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoAssetUploadPartsInput,
  ) {
    writer.name("assetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetID)
    // IntAdapter writes Kotlin Int values, so startIndex and count are limited to the 32-bit
    // signed range.
    writer.name("startIndex")
    IntAdapter.toJson(writer, customScalarAdapters, value.startIndex)
    writer.name("count")
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
