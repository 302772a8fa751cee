package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.fragment.`ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`

object `InterruptScheduleMutation_ResponseAdapter$Schedule` : Adapter<InterruptScheduleMutation.Schedule> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Schedule {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // This rewind always happens, so the fragment adapter reads the whole object again, __typename
    // included. The reader must therefore be buffered.
    reader.rewind()
    val scheduleFragment = `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.fromJson(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException here.
    return InterruptScheduleMutation.Schedule(
      __typename = __typename!!,
      scheduleFragment = scheduleFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Schedule) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields are written into this same object after __typename, not under a key of
    // their own.
    `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.toJson(writer, customScalarAdapters, value.scheduleFragment)
  }

}
