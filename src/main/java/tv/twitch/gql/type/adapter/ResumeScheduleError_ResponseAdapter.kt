/*
 * Reads and writes ResumeScheduleError as a JSON string, through safeValueOf and rawValue
 * respectively.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ResumeScheduleError

object ResumeScheduleError_ResponseAdapter : Adapter<ResumeScheduleError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleError {
    // A null token fails here: the !! throws NullPointerException.
    val rawValue = reader.nextString()!!
    return ResumeScheduleError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ResumeScheduleError,
  ) {
    // Writes only the value, leaving the field name to the caller.
    writer.value(value.rawValue)
  }
}
