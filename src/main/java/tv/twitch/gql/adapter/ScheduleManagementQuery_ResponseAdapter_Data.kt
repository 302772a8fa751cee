package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleManagementQuery

/**
 * Top-level result of ScheduleManagementQuery, holding only "user". A missing or null user leaves
 * user null.
 */
object `ScheduleManagementQuery_ResponseAdapter$Data` : Adapter<ScheduleManagementQuery.Data> {
  private val RESPONSE_NAMES = listOf(
    "user"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.Data {
    var _user: ScheduleManagementQuery.User? = null
    // Loops until selectName matches none of RESPONSE_NAMES. If "user" repeats, the last value
    // read wins.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _user = `ScheduleManagementQuery_ResponseAdapter$User`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ScheduleManagementQuery.Data(
      _user
    )
  }

  /**
   * The key is always written, so a null user becomes an explicit null rather than being left out.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Data) {
    writer.name("user")
    `ScheduleManagementQuery_ResponseAdapter$User`.obj().nullable().toJson(writer, customScalarAdapters, value.user)
  }
}
