/*
 * Maps SetScheduleReminderErrorCode between the enum and a JSON string: fromJson resolves the text
 * with safeValueOf and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetScheduleReminderErrorCode

object SetScheduleReminderErrorCode_ResponseAdapter : Adapter<SetScheduleReminderErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderErrorCode {
    // The !! throws a NullPointerException if nextString returns null, before the lookup.
    val rawValue = reader.nextString()!!
    return SetScheduleReminderErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderErrorCode) {
    writer.value(value.rawValue)
  }
}
