/*
 * Converts the ResumeScheduleMutation response between JSON and data classes. Data holds
 * resumeSchedule, which holds a nullable ResumeScheduleError enum and a nullable Schedule.
 * Schedule is read in two passes over one JSON object: first its __typename, then, after a rewind,
 * the ScheduleFragment fields through ScheduleFragmentImpl_ResponseAdapter. The rewind relies on
 * ResumeSchedule wrapping the Schedule adapter with obj(true), which buffers the object before
 * Schedule.fromJson reads it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.fragment.ScheduleFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ResumeScheduleError
import tv.twitch.gql.type.adapter.ResumeScheduleError_ResponseAdapter

object ResumeScheduleMutation_ResponseAdapter {
  object Data : Adapter<ResumeScheduleMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("resumeSchedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleMutation.Data {
      var _resumeSchedule: ResumeScheduleMutation.ResumeSchedule? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _resumeSchedule =
              ResumeScheduleMutation_ResponseAdapter.ResumeSchedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing or null resumeSchedule yields Data(resumeSchedule = null), so neither the error
      // nor the schedule is read.
      return ResumeScheduleMutation.Data(
        resumeSchedule = _resumeSchedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResumeScheduleMutation.Data
    ) {
      writer.name("resumeSchedule")
      ResumeScheduleMutation_ResponseAdapter.ResumeSchedule.obj().nullable().toJson(writer, customScalarAdapters, value.resumeSchedule)
    }
  }

  object ResumeSchedule : Adapter<ResumeScheduleMutation.ResumeSchedule> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "schedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ResumeScheduleMutation.ResumeSchedule {
      var _error: ResumeScheduleError? = null
      var _schedule: ResumeScheduleMutation.Schedule? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is wrapped in nullable(), so a JSON null, like an absent key, leaves error null
          // without failing the parse.
          0 -> _error = ResumeScheduleError_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole schedule object, and the rewind inside Schedule.fromJson
          // depends on that buffering. toJson uses the same wrapper to keep both directions alike.
          1 -> _schedule =
              ResumeScheduleMutation_ResponseAdapter.Schedule.obj(true).nullable().fromJson(reader, customScalarAdapters)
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
      ResumeScheduleMutation_ResponseAdapter.Schedule.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  object Schedule : Adapter<ResumeScheduleMutation.Schedule> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleMutation.Schedule {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename is the only listed name. Other keys are left for the fragment adapter to
          // read after the rewind.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the start of the same object
      reader.rewind()
      // Without the rewind, the fragment adapter would start after the keys the first pass already
      // consumed rather than at the start of the object.
      val scheduleFragment = ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.fromJson(reader, customScalarAdapters)

      // __typename is required. Its !! is checked only after the fragment has been parsed, so a
      // missing __typename fails once both passes are done.
      return ResumeScheduleMutation.Schedule(
        __typename = __typename!!,
        scheduleFragment = scheduleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResumeScheduleMutation.Schedule
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename, with
      // no nested name, mirroring how fromJson read them from one object.
      ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.toJson(writer, customScalarAdapters, value.scheduleFragment)
    }
  }
}
