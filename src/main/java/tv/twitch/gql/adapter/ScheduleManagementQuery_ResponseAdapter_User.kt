package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleManagementQuery

/**
 * Holds only "channel". A response without that key gives a User with a null channel.
 */
object `ScheduleManagementQuery_ResponseAdapter$User` : Adapter<ScheduleManagementQuery.User> {
  private val RESPONSE_NAMES = listOf(
    "channel"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.User {
    var _channel: ScheduleManagementQuery.Channel? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Plain obj() with no buffering is enough here, because the Channel adapter buffers the
        // Schedule level that needs rewinding.
        0 -> _channel = `ScheduleManagementQuery_ResponseAdapter$Channel`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ScheduleManagementQuery.User(
      _channel
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.User) {
    writer.name("channel")
    `ScheduleManagementQuery_ResponseAdapter$Channel`.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
  }
}
