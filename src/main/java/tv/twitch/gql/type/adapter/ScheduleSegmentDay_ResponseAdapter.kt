/*
 * Converts ScheduleSegmentDay to and from its JSON string, with safeValueOf on read and rawValue
 * on write. SegmentStartTimeInput_InputAdapter also uses it to write its day field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ScheduleSegmentDay

object ScheduleSegmentDay_ResponseAdapter : Adapter<ScheduleSegmentDay> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleSegmentDay {
    // The !! makes a null token fail with NullPointerException.
    val rawValue = reader.nextString()!!
    return ScheduleSegmentDay.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ScheduleSegmentDay,
  ) {
    // Writes only the value, so the caller provides the field name.
    writer.value(value.rawValue)
  }
}
