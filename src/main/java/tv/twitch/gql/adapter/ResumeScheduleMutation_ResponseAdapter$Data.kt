package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ResumeScheduleMutation

/**
 * Reads and writes the top-level data of this mutation, whose only field is resumeSchedule.
 */
object `ResumeScheduleMutation_ResponseAdapter$Data` : Adapter<ResumeScheduleMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("resumeSchedule")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleMutation.Data {
    var _resumeSchedule: ResumeScheduleMutation.ResumeSchedule? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null or a missing resumeSchedule leaves the field null rather than failing.
        0 -> _resumeSchedule =
            `ResumeScheduleMutation_ResponseAdapter$ResumeSchedule`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ResumeScheduleMutation.Data(
      resumeSchedule = _resumeSchedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResumeScheduleMutation.Data
  ) {
    // The key is always written, as an explicit null when value.resumeSchedule is null.
    writer.name("resumeSchedule")
    `ResumeScheduleMutation_ResponseAdapter$ResumeSchedule`.obj().nullable().toJson(writer, customScalarAdapters, value.resumeSchedule)
  }
}
