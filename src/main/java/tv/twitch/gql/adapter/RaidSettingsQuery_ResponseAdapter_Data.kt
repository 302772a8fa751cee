package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsQuery

// Response adapter for 'RaidSettingsQuery.Data'.
object `RaidSettingsQuery_ResponseAdapter$Data` : Adapter<RaidSettingsQuery.Data> {
  /**
   * The single entry is index 0, which the when branch below relies on.
   */
  private val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.Data {
    var _currentUser: RaidSettingsQuery.CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() reads the nested object's braces, and nullable() maps a JSON null currentUser to
        // null.
        0 -> _currentUser = `RaidSettingsQuery_ResponseAdapter$CurrentUser`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // currentUser may be null, whether it was absent or explicitly null in the response.
    return RaidSettingsQuery.Data(currentUser = _currentUser)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.Data) {
    // Only a name and value are written. The caller owns the enclosing object.
    writer.name("currentUser")
    `RaidSettingsQuery_ResponseAdapter$CurrentUser`.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
