/*
 * Writes the video asset upload input, in which both fields are optional. Each key is written only
 * when its Optional is Present, so an input with both fields Absent produces no keys at all.
 * fromJson always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CreateVideoAssetUploadInput

object CreateVideoAssetUploadInput_InputAdapter : Adapter<CreateVideoAssetUploadInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoAssetUploadInput,
  ) {
    if (value.contentType is Optional.Present) {
      writer.name("contentType")
      // nullable().present() lets Present(null) go out as JSON null, while a non-null value is
      // written through VideoAssetContentType_ResponseAdapter.
      VideoAssetContentType_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.contentType)
    }
    if (value.contentLength is Optional.Present) {
      writer.name("contentLength")
      // contentLength is sent as a JSON string, not a number, because it is written with
      // NullableStringAdapter.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.contentLength)
    }
  }
}
