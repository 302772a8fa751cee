/*
 * Serializes a SegmentStartTimeInput as a weekday enum plus integer hour and minute, and throws
 * when asked to parse one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SegmentStartTimeInput

object SegmentStartTimeInput_InputAdapter : Adapter<SegmentStartTimeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SegmentStartTimeInput {
    // Always throws IllegalStateException; this adapter has no read path.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SegmentStartTimeInput,
  ) {
    // Writes day, hour and minute in that order, and all three are required. day goes through
    // ScheduleSegmentDay_ResponseAdapter, so it appears as that enum's rawValue string.
    writer.name("day")
    ScheduleSegmentDay_ResponseAdapter.toJson(writer, customScalarAdapters, value.day)
    writer.name("hour")
    // IntAdapter writes the numbers exactly as given, with no range check. An hour of 25 or a
    // negative minute would be sent unchanged.
    IntAdapter.toJson(writer, customScalarAdapters, value.hour)
    writer.name("minute")
    IntAdapter.toJson(writer, customScalarAdapters, value.minute)
  }
}
