package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.type.ResumeScheduleError
import tv.twitch.gql.type.adapter.ResumeScheduleError_ResponseAdapter

object `ResumeScheduleMutation_ResponseAdapter$ResumeSchedule` : Adapter<ResumeScheduleMutation.ResumeSchedule> {
  private val RESPONSE_NAMES: List<String> = listOf("error", "schedule")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ResumeScheduleMutation.ResumeSchedule {
    var _error: ResumeScheduleError? = null
    var _schedule: ResumeScheduleMutation.Schedule? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // error and schedule are both optional, so a response may carry either, both or neither
        // without failing.
        0 -> _error = ResumeScheduleError_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        // obj(true) buffers the schedule object so the Schedule adapter can rewind and read the
        // same fields a second time for its fragment; an unbuffered reader could not go back.
        1 -> _schedule =
            `ResumeScheduleMutation_ResponseAdapter$Schedule`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ResumeScheduleMutation.ResumeSchedule(
      error = _error,
      schedule = _schedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResumeScheduleMutation.ResumeSchedule
  ) {
    writer.name("error")
    ResumeScheduleError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    writer.name("schedule")
    `ResumeScheduleMutation_ResponseAdapter$Schedule`.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
  }
}
