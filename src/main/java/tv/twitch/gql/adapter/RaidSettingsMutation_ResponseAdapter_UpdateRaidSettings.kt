package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsMutation

// Response adapter for 'RaidSettingsMutation.UpdateRaidSettings'.
object `RaidSettingsMutation_ResponseAdapter$UpdateRaidSettings` : Adapter<RaidSettingsMutation.UpdateRaidSettings> {
  private val RESPONSE_NAMES: List<String> = listOf("user")

  /**
   * The loop ends at the first selectName result other than 0. The result for "user" is its index
   * 0 in RESPONSE_NAMES.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.UpdateRaidSettings {
    var _user: RaidSettingsMutation.User? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nested object is read through obj().nullable(), so a JSON null user becomes null
        // instead of failing.
        0 -> _user = `RaidSettingsMutation_ResponseAdapter$User`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RaidSettingsMutation.UpdateRaidSettings(user = _user)
  }

  /**
   * The user key is written even when the value is null, producing an explicit JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.UpdateRaidSettings) {
    writer.name("user")
    `RaidSettingsMutation_ResponseAdapter$User`.obj().nullable().toJson(writer, customScalarAdapters, value.user)
  }
}
