package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleManagementQuery

/**
 * Reads and writes only "schedule". A response without that key gives a Channel whose schedule is
 * null.
 */
object `ScheduleManagementQuery_ResponseAdapter$Channel` : Adapter<ScheduleManagementQuery.Channel> {
  private val RESPONSE_NAMES = listOf(
    "schedule"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.Channel {
    var _schedule: ScheduleManagementQuery.Schedule? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers this object so the Schedule adapter can rewind over it and read its
        // fragment from the same fields.
        0 -> _schedule = `ScheduleManagementQuery_ResponseAdapter$Schedule`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ScheduleManagementQuery.Channel(
      _schedule
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Channel) {
    writer.name("schedule")
    `ScheduleManagementQuery_ResponseAdapter$Schedule`.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
  }
}
