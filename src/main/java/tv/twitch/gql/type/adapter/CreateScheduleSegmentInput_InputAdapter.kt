/*
 * Serializes a schedule segment creation input into JSON fields for a GraphQL request, and refuses
 * to decode one. The required fields categories, scheduleID and timezone are always written.
 * durationMinutes, firstOccurrenceDate, repeatEndsAfterCount, start and title are written only
 * when their Optional is Present. Keys come out in the order of the code, so required and optional
 * keys are interleaved.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CreateScheduleSegmentInput

object CreateScheduleSegmentInput_InputAdapter : Adapter<CreateScheduleSegmentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleSegmentInput {
    // Decoding an input type is rejected with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateScheduleSegmentInput,
  ) {
    writer.name("categories")
    // list() writes a JSON array with one element per category, and the nullable element adapter
    // allows individual entries to be null.
    NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.categories)
    if (value.durationMinutes is Optional.Present) {
      writer.name("durationMinutes")
      // present() unwraps the Optional. The inner IntAdapter is non-nullable, so a Present value
      // holds an Int and is written as a number.
      IntAdapter.present().toJson(writer, customScalarAdapters, value.durationMinutes)
    }
    if (value.firstOccurrenceDate is Optional.Present) {
      writer.name("firstOccurrenceDate")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.firstOccurrenceDate)
    }
    if (value.repeatEndsAfterCount is Optional.Present) {
      writer.name("repeatEndsAfterCount")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.repeatEndsAfterCount)
    }
    writer.name("scheduleID")
    StringAdapter.toJson(writer, customScalarAdapters, value.scheduleID)
    if (value.start is Optional.Present) {
      writer.name("start")
      // obj() wraps the nested input adapter in its own object start and end, so start is written
      // as a nested JSON object rather than as flat fields.
      SegmentStartTimeInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.start)
    }
    writer.name("timezone")
    StringAdapter.toJson(writer, customScalarAdapters, value.timezone)
    if (value.title is Optional.Present) {
      writer.name("title")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
  }
}
