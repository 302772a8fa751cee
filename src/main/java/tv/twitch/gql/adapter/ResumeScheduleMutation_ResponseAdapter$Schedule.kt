package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.fragment.`ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`

/**
 * The schedule object holds __typename plus the ScheduleFragment fields, read in a second pass
 * over the same object.
 */
object `ResumeScheduleMutation_ResponseAdapter$Schedule` : Adapter<ResumeScheduleMutation.Schedule> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeScheduleMutation.Schedule {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read from the start of the same object
    reader.rewind()
    val scheduleFragment = `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.fromJson(reader, customScalarAdapters)

    // __typename is required; its absence throws a NullPointerException here.
    return ResumeScheduleMutation.Schedule(
      __typename = __typename!!,
      scheduleFragment = scheduleFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResumeScheduleMutation.Schedule
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment writes its fields into the same object after __typename, with no nested object
    // of its own.
    `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.toJson(writer, customScalarAdapters, value.scheduleFragment)
  }
}
