/*
 * Writes a GetStoryAssetUploadURLInput into the caller's open JSON object, with fileName always
 * written and assetType only when it was explicitly set. fromJson throws because the type is
 * input-only.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.GetStoryAssetUploadURLInput

object GetStoryAssetUploadURLInput_InputAdapter : Adapter<GetStoryAssetUploadURLInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadURLInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetStoryAssetUploadURLInput,
  ) {
    writer.name("fileName")
    StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
    // Optional.Absent leaves the assetType key out entirely, while Optional.Present(null) writes
    // "assetType": null; present() unwraps the Optional and nullable() permits the null inside it.
    if (value.assetType is Optional.Present) {
      writer.name("assetType")
      StoryAssetUploadType_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.assetType)
    }
  }
}
