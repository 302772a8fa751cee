/*
 * Serializes the variables of CompleteVideoAssetUploadMutation, which consist of one input object
 * written under "input"; fromJson always throws because these variables are write-only.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CompleteVideoAssetUploadMutation
import tv.twitch.gql.type.adapter.CompleteVideoAssetUploadInput_InputAdapter

object CompleteVideoAssetUploadMutation_VariablesAdapter : Adapter<CompleteVideoAssetUploadMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteVideoAssetUploadMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CompleteVideoAssetUploadMutation,
  ) {
    writer.name("input")
    // obj() wraps CompleteVideoAssetUploadInput_InputAdapter so that value.input is written as a
    // nested JSON object under the "input" key.
    CompleteVideoAssetUploadInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
