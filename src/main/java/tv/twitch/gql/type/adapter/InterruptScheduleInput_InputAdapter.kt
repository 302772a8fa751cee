/*
 * Writes InterruptScheduleInput, which describes a time span, a reason and a schedule, into the
 * fields of a JSON object for a GraphQL request. All five fields are required, so each key is
 * always written, in the order endAt, reason, scheduleID, startAt, timezone. Parsing this type
 * from JSON throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.InterruptScheduleInput
import tv.twitch.gql.type.Time

object InterruptScheduleInput_InputAdapter : Adapter<InterruptScheduleInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InterruptScheduleInput,
  ) {
    writer.name("endAt")
    // endAt and startAt are Time custom scalars held as strings and encoded by the adapter
    // registered for Time; unlike the optional time fields elsewhere, they have no nullable()
    // wrapper.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.endAt)

    writer.name("reason")
    ScheduleInterruptionReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reason)

    writer.name("scheduleID")
    StringAdapter.toJson(writer, customScalarAdapters, value.scheduleID)

    writer.name("startAt")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startAt)

    writer.name("timezone")
    StringAdapter.toJson(writer, customScalarAdapters, value.timezone)
  }
}
