/*
 * Serializes InterruptScheduleErrorCode to its rawValue string and parses the string back through
 * safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.InterruptScheduleErrorCode

object InterruptScheduleErrorCode_ResponseAdapter : Adapter<InterruptScheduleErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleErrorCode {
    // A JSON null fails here with NullPointerException because of !!, so this adapter must be
    // wrapped with nullable() wherever the error code may be null.
    val rawValue = reader.nextString()!!
    return InterruptScheduleErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InterruptScheduleErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
