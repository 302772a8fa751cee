/*
 * Serializes the single input variable of GetStoryAssetUploadUrlMutation by passing the input
 * object to GetStoryAssetUploadURLInput_InputAdapter. fromJson always throws, because variables
 * are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetStoryAssetUploadUrlMutation
import tv.twitch.gql.type.adapter.GetStoryAssetUploadURLInput_InputAdapter

object GetStoryAssetUploadUrlMutation_VariablesAdapter : Adapter<GetStoryAssetUploadUrlMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadUrlMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetStoryAssetUploadUrlMutation,
  ) {
    writer.name("input")
    // obj() wraps the input adapter so the value is written as a nested JSON object under input.
    // It is not nullable, so input must be present.
    GetStoryAssetUploadURLInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
