package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsMutation

// Response adapter for 'RaidSettingsMutation.Data'.
object `RaidSettingsMutation_ResponseAdapter$Data` : Adapter<RaidSettingsMutation.Data> {
  /**
   * selectName returns a position in this list, so each when branch number must match the name's
   * index here. Adding a name means adding a branch.
   */
  private val RESPONSE_NAMES: List<String> = listOf("updateRaidSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.Data {
    var _updateRaidSettings: RaidSettingsMutation.UpdateRaidSettings? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens and closes the nested JSON object around the inner adapter. nullable() turns
        // a JSON null into Kotlin null.
        0 -> _updateRaidSettings = `RaidSettingsMutation_ResponseAdapter$UpdateRaidSettings`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If updateRaidSettings never appears, this is still null rather than an error.
    return RaidSettingsMutation.Data(updateRaidSettings = _updateRaidSettings)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.Data) {
    writer.name("updateRaidSettings")
    `RaidSettingsMutation_ResponseAdapter$UpdateRaidSettings`.obj().nullable().toJson(writer, customScalarAdapters, value.updateRaidSettings)
  }
}
