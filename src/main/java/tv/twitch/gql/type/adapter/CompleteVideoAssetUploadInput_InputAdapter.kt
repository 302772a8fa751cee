/*
 * Writes a CompleteVideoAssetUploadInput as GraphQL input JSON, made of a required assetID and an
 * optional list of upload parts. Each part is serialized by
 * CompleteVideoAssetUploadPart_InputAdapter. Reading is unsupported, and fromJson always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CompleteVideoAssetUploadInput

object CompleteVideoAssetUploadInput_InputAdapter : Adapter<CompleteVideoAssetUploadInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteVideoAssetUploadInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CompleteVideoAssetUploadInput,
  ) {
    writer.name("assetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetID)
    // The adapter chain works from the inside out: obj() wraps each part in braces, list() writes
    // a JSON array, nullable() allows null, and present() unwraps the Optional. For example, two
    // parts give [{...},{...}], and Absent omits the key.
    if (value.completedParts is Optional.Present) {
      writer.name("completedParts")
      CompleteVideoAssetUploadPart_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.completedParts)
    }
  }
}
