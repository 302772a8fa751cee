/*
 * Writes the mutation's input variable as a nested object into a JSON object the caller has
 * opened. fromJson throws on every call, since this adapter only serializes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeVipMutation
import tv.twitch.gql.type.adapter.RevokeVIPInput_InputAdapter

object RevokeVipMutation_VariablesAdapter : Adapter<RevokeVipMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation) {
    writer.name("input")
    // obj() encloses the input's fields in braces under the input key.
    RevokeVIPInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
