package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateScheduleSegmentMutation

/**
 * Result of the update: an optional error and an optional schedule.
 */
object `UpdateScheduleSegmentMutation_ResponseAdapter$UpdateScheduleSegment` :
        Adapter<UpdateScheduleSegmentMutation.UpdateScheduleSegment> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "error", 
    "schedule"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateScheduleSegmentMutation.UpdateScheduleSegment {
    // Both stay null if absent. Nothing here requires exactly one of them to be set.
    var error: UpdateScheduleSegmentMutation.Error? = null
    var schedule: UpdateScheduleSegmentMutation.Schedule? = null
    loop@ while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Plain obj() is enough, because the Error adapter reads its object once without
        // rewinding.
        0 -> error = `UpdateScheduleSegmentMutation_ResponseAdapter$Error`.obj().nullable().fromJson(reader, customScalarAdapters)
        // obj(true) is required because the Schedule adapter rewinds the reader to parse its
        // fragment. toJson uses the same wrapper.
        1 -> schedule = `UpdateScheduleSegmentMutation_ResponseAdapter$Schedule`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return UpdateScheduleSegmentMutation.UpdateScheduleSegment(
        error = error,
        schedule = schedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateScheduleSegmentMutation.UpdateScheduleSegment
  ) {
    writer.name("error")
    `UpdateScheduleSegmentMutation_ResponseAdapter$Error`.obj().nullable().toJson(writer, customScalarAdapters, value.error)

    writer.name("schedule")
    `UpdateScheduleSegmentMutation_ResponseAdapter$Schedule`.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
  }
}
