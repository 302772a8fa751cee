/*
 * Serializes the mutation's variables to JSON: toJson writes one entry named input, and the
 * input-type adapter writes its value as a nested object. Reading variables back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateHeartbeatMutation
import tv.twitch.gql.type.adapter.UpdateRTJHeartbeatInput_InputAdapter

object UpdateHeartbeatMutation_VariablesAdapter : Adapter<UpdateHeartbeatMutation> {
  /**
   * Always throws, so this adapter can only write JSON, never read it.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeartbeatMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateHeartbeatMutation) {
    // Only a name is written here, so the caller must already have the enclosing variables object
    // open.
    writer.name("input")
    UpdateRTJHeartbeatInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
