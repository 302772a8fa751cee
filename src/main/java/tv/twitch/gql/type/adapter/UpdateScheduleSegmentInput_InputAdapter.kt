/*
 * Serializes an UpdateScheduleSegmentInput into GraphQL request JSON and refuses to read one back.
 * toJson writes name/value pairs in a fixed order. It writes scheduleID and segmentID on every
 * call, and each other field only when it is Optional.Present. An Absent field is therefore left
 * out, while Present(null) is written as an explicit null. No braces are written here, so the
 * caller must open and close the enclosing object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UpdateScheduleSegmentInput

public object UpdateScheduleSegmentInput_InputAdapter : Adapter<UpdateScheduleSegmentInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateScheduleSegmentInput {
    // Always throws IllegalStateException, so this adapter can only write variables and never
    // parse a response.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateScheduleSegmentInput,
  ) {
    if (value.categories is Optional.Present) {
      writer.name("categories")
      // The list may be null but its entries may not: Present(null) writes categories: null, and
      // Present(listOf("a", "b")) writes ["a","b"].
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.categories)
    }
    if (value.durationMinutes is Optional.Present) {
      writer.name("durationMinutes")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.durationMinutes)
    }
    if (value.firstOccurrenceDate is Optional.Present) {
      writer.name("firstOccurrenceDate")
      // The adapter for the Time scalar is looked up in customScalarAdapters on each call, so how
      // firstOccurrenceDate is encoded depends on what was registered there.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer,
          customScalarAdapters, value.firstOccurrenceDate)
    }
    if (value.isCancelled is Optional.Present) {
      writer.name("isCancelled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isCancelled)
    }

    // Required ids are written unconditionally with the non-null StringAdapter, and each name call
    // must come before its value.
    writer.name("scheduleID")
    StringAdapter.toJson(writer, customScalarAdapters, value.scheduleID)

    writer.name("segmentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.segmentID)

    if (value.start is Optional.Present) {
      writer.name("start")
      // The nested input is handed to its own adapter, which obj() wraps in braces; Present(null)
      // writes null instead.
      SegmentStartTimeInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.start)
    }
    if (value.timezone is Optional.Present) {
      writer.name("timezone")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.timezone)
    }
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
  }
}
