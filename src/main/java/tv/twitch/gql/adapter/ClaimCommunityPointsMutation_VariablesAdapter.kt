/*
 * Writes the single input variable of ClaimCommunityPointsMutation as a JSON object through that
 * type's input adapter; reading variables is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClaimCommunityPointsMutation
import tv.twitch.gql.type.adapter.ClaimCommunityPointsInput_InputAdapter

object ClaimCommunityPointsMutation_VariablesAdapter : Adapter<ClaimCommunityPointsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation {
    // Variables are only serialized into requests, so parsing them throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimCommunityPointsMutation,
  ) {
    writer.name("input")
    // obj() writes the braces around the fields that ClaimCommunityPointsInput_InputAdapter emits,
    // so input goes out as a nested JSON object.
    ClaimCommunityPointsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
