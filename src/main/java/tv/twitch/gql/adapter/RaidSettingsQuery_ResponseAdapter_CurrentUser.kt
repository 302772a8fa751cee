package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsQuery

// Response adapter for 'RaidSettingsQuery.CurrentUser'.
object `RaidSettingsQuery_ResponseAdapter$CurrentUser` : Adapter<RaidSettingsQuery.CurrentUser> {
  private val RESPONSE_NAMES: List<String> = listOf("raidSettings")

  /**
   * Fields stay null until a matching name is seen. Reading stops when selectName returns anything
   * but 0.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.CurrentUser {
    var _raidSettings: RaidSettingsQuery.RaidSettings? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() accepts a JSON null for raidSettings. obj() wraps the inner adapter in begin
        // and end object calls.
        0 -> _raidSettings = `RaidSettingsQuery_ResponseAdapter$RaidSettings`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing raidSettings key does not fail. It yields null, the same as an explicit null.
    return RaidSettingsQuery.CurrentUser(raidSettings = _raidSettings)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.CurrentUser) {
    // The key is written unconditionally, so a null field round-trips as an explicit null.
    writer.name("raidSettings")
    `RaidSettingsQuery_ResponseAdapter$RaidSettings`.obj().nullable().toJson(writer, customScalarAdapters, value.raidSettings)
  }
}
