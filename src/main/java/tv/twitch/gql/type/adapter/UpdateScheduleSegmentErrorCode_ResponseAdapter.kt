/*
 * Converts UpdateScheduleSegmentErrorCode between a JSON string and the enum. fromJson uses
 * safeValueOf on a required non-null string, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateScheduleSegmentErrorCode

object UpdateScheduleSegmentErrorCode_ResponseAdapter : Adapter<UpdateScheduleSegmentErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateScheduleSegmentErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateScheduleSegmentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateScheduleSegmentErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
