/*
 * Maps CreateScheduleSegmentErrorCode between JSON strings and enum values. Reading pulls one
 * string and calls safeValueOf, and writing emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateScheduleSegmentErrorCode

object CreateScheduleSegmentErrorCode_ResponseAdapter : Adapter<CreateScheduleSegmentErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleSegmentErrorCode {
    // Because of !!, a JSON null at this position throws a NullPointerException instead of
    // yielding an enum value.
    val rawValue = reader.nextString()!!
    return CreateScheduleSegmentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateScheduleSegmentErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
