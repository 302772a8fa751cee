package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsMutation

// Response adapter for 'RaidSettingsMutation.User'.
object `RaidSettingsMutation_ResponseAdapter$User` : Adapter<RaidSettingsMutation.User> {
  private val RESPONSE_NAMES: List<String> = listOf("raidSettings")

  /**
   * Only "raidSettings" is matched. Any other selectName result ends the loop.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.User {
    var _raidSettings: RaidSettingsMutation.RaidSettings? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() handles the nested object's braces, and nullable() lets a JSON null pass as null.
        0 -> _raidSettings = `RaidSettingsMutation_ResponseAdapter$RaidSettings`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent raidSettings key gives null here. Only the inner incomingRaidsPolicy is enforced.
    return RaidSettingsMutation.User(raidSettings = _raidSettings)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.User) {
    // Always emits the raidSettings key, writing JSON null when value.raidSettings is null.
    writer.name("raidSettings")
    `RaidSettingsMutation_ResponseAdapter$RaidSettings`.obj().nullable().toJson(writer, customScalarAdapters, value.raidSettings)
  }
}
