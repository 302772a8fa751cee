/*
 * Writes one CompleteVideoAssetUploadPart as index and etag pairs.
 * CompleteVideoAssetUploadInput_InputAdapter uses it for each element of completedParts, and
 * fromJson always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CompleteVideoAssetUploadPart

object CompleteVideoAssetUploadPart_InputAdapter : Adapter<CompleteVideoAssetUploadPart> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteVideoAssetUploadPart {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CompleteVideoAssetUploadPart,
  ) {
    // Both fields are required and always written, index as a JSON number and then etag as a
    // string. The surrounding braces come from the caller, such as the obj() wrapper.
    writer.name("index")
    IntAdapter.toJson(writer, customScalarAdapters, value.index)
    writer.name("etag")
    StringAdapter.toJson(writer, customScalarAdapters, value.etag)
  }
}
