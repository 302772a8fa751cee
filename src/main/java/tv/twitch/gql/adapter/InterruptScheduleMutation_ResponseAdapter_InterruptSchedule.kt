package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.InterruptScheduleMutation

object `InterruptScheduleMutation_ResponseAdapter$InterruptSchedule` : Adapter<InterruptScheduleMutation.InterruptSchedule> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "error",
    "schedule"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.InterruptSchedule {
    var error: InterruptScheduleMutation.Error? = null
    var schedule: InterruptScheduleMutation.Schedule? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the error object so that its adapter can rewind to read the
        // bounds-error fields.
        0 -> error = `InterruptScheduleMutation_ResponseAdapter$Error`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        // This is buffered for the same reason: the schedule adapter always rewinds to parse its
        // fragment.
        1 -> schedule = `InterruptScheduleMutation_ResponseAdapter$Schedule`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return InterruptScheduleMutation.InterruptSchedule(
      error = error,
      schedule = schedule
    )
  }

  /**
   * Both keys are always written, null or not, with the same buffering flags as fromJson.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.InterruptSchedule) {
    writer.name("error")
    `InterruptScheduleMutation_ResponseAdapter$Error`.obj(true).nullable().toJson(writer, customScalarAdapters, value.error)
    writer.name("schedule")
    `InterruptScheduleMutation_ResponseAdapter$Schedule`.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
  }

}
