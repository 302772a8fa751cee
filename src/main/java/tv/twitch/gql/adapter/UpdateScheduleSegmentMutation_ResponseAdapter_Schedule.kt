package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.fragment.`ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`

/**
 * Reads and writes a schedule as its __typename plus the schedule fragment's fields, sharing one
 * JSON object.
 */
object `UpdateScheduleSegmentMutation_ResponseAdapter$Schedule` :
        Adapter<UpdateScheduleSegmentMutation.Schedule> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateScheduleSegmentMutation.Schedule {
    // Null until found. A missing __typename makes the !! below throw.
    var __typename: String? = null
    loop@ while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The fragment reads the same object again from the start
    reader.rewind()
    val scheduleFragment = `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.fromJson(reader, customScalarAdapters)
    return UpdateScheduleSegmentMutation.Schedule(
        scheduleFragment = scheduleFragment,
        __typename = __typename!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateScheduleSegmentMutation.Schedule
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // The fragment's fields go into the same open object after __typename, with no name of their
    // own.
    `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.toJson(writer, customScalarAdapters, value.scheduleFragment)
  }
}
