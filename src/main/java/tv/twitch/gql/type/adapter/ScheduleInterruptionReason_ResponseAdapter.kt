/*
 * Reads and writes ScheduleInterruptionReason as a JSON string, through safeValueOf when parsing
 * and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ScheduleInterruptionReason

object ScheduleInterruptionReason_ResponseAdapter : Adapter<ScheduleInterruptionReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleInterruptionReason {
    // A JSON null triggers the !! and throws NullPointerException.
    val rawValue = reader.nextString()!!
    return ScheduleInterruptionReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ScheduleInterruptionReason,
  ) {
    // Emits the bare string; the caller writes the key.
    writer.value(value.rawValue)
  }
}
