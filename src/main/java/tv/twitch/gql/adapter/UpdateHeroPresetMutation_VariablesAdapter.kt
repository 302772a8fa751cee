/*
 * Writes the mutation's variables as JSON: one input entry whose value the home-preferences input
 * adapter emits as a nested object. Parsing variables is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateHeroPresetMutation
import tv.twitch.gql.type.adapter.UpdateChannelHomePreferencesInput_InputAdapter

object UpdateHeroPresetMutation_VariablesAdapter : Adapter<UpdateHeroPresetMutation> {
  /**
   * Always throws, because variables are only ever written, never read back through this adapter.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateHeroPresetMutation) {
    writer.name("input")
    // obj() brackets the input adapter's fields in their own object under the input key.
    UpdateChannelHomePreferencesInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
