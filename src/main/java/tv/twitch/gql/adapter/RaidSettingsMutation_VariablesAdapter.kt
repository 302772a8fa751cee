/*
 * Writes the raid settings mutation's variables, always writing the "input" key. obj() places the
 * fields written by UpdateRaidSettingsInput_InputAdapter inside their own nested JSON object.
 * fromJson always throws IllegalStateException because variables are only sent, never parsed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsMutation
import tv.twitch.gql.type.adapter.UpdateRaidSettingsInput_InputAdapter

object RaidSettingsMutation_VariablesAdapter : Adapter<RaidSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation) {
    writer.name("input")
    UpdateRaidSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
