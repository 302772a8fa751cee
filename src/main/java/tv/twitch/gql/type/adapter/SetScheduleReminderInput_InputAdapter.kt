/*
 * Serializes SetScheduleReminderInput as two required members, segmentID as a string and
 * shouldEnable as a boolean. fromJson throws IllegalStateException because the input is only
 * written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetScheduleReminderInput

object SetScheduleReminderInput_InputAdapter : Adapter<SetScheduleReminderInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Inside the object the caller opened, this writes "segmentID" and then "shouldEnable" with a
   * true or false value, always in that order.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderInput) {
    writer.name("segmentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.segmentID)
    writer.name("shouldEnable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldEnable)
  }
}
