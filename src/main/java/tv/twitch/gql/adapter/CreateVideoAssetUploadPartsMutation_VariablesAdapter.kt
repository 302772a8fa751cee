/*
 * Writes the variables of CreateVideoAssetUploadPartsMutation as JSON under a single "input" key;
 * the mutation can never be read back from JSON because fromJson throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoAssetUploadPartsMutation
import tv.twitch.gql.type.adapter.CreateVideoAssetUploadPartsInput_InputAdapter

object CreateVideoAssetUploadPartsMutation_VariablesAdapter : Adapter<CreateVideoAssetUploadPartsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadPartsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoAssetUploadPartsMutation,
  ) {
    // Writes a name followed by a nested object, so the caller must have begun the outer variables
    // object; obj() makes the input adapter add the braces around the input's own fields.
    writer.name("input")
    CreateVideoAssetUploadPartsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
