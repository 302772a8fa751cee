/*
 * Writes the mutation's variables as one "input" key, whose value the input-type adapter
 * serializes inside its own object added by obj(); reading is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AutohostSettingsMutation
import tv.twitch.gql.type.adapter.UpdateAutohostSettingsInput_InputAdapter

object AutohostSettingsMutation_VariablesAdapter : Adapter<AutohostSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsMutation {
    // Every call throws IllegalStateException, so this adapter can only write.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutohostSettingsMutation,
  ) {
    writer.name("input")
    UpdateAutohostSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
