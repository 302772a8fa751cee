package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleDetailQuery

/**
 * Query data whose only field, scheduleSegment, may be null or absent.
 */
object `ScheduleDetailQuery_ResponseAdapter$Data` : Adapter<ScheduleDetailQuery.Data> {
  private val RESPONSE_NAMES = listOf(
    "scheduleSegment"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleDetailQuery.Data {
    var scheduleSegment: ScheduleDetailQuery.ScheduleSegment? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the segment object before decoding. The segment adapter needs this
        // because it calls reader.rewind() to read the same fields twice.
        0 -> scheduleSegment = `ScheduleDetailQuery_ResponseAdapter$ScheduleSegment`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return ScheduleDetailQuery.Data(
      scheduleSegment = scheduleSegment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleDetailQuery.Data) {
    writer.name("scheduleSegment")
    `ScheduleDetailQuery_ResponseAdapter$ScheduleSegment`.obj(true).nullable().toJson(writer, customScalarAdapters, value.scheduleSegment)
  }
}
