/*
 * Serializes the variables of CreateVideoAssetUploadMutation into JSON by handing its single input
 * field to the input adapter; reading variables always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoAssetUploadMutation
import tv.twitch.gql.type.adapter.CreateVideoAssetUploadInput_InputAdapter

object CreateVideoAssetUploadMutation_VariablesAdapter : Adapter<CreateVideoAssetUploadMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoAssetUploadMutation,
  ) {
    // No beginObject is called here, so this only works inside a variables object the caller has
    // already opened; the input itself is written as a nested object.
    writer.name("input")
    CreateVideoAssetUploadInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
