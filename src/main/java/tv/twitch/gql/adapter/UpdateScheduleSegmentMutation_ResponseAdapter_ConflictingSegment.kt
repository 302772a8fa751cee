package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.fragment.`ScheduleSegmentFragmentImpl_ResponseAdapter$ScheduleSegmentFragment`

/**
 * Reads and writes a conflicting segment as its __typename plus the schedule segment fragment's
 * fields, all in one JSON object.
 */
object `UpdateScheduleSegmentMutation_ResponseAdapter$ConflictingSegment` :
        Adapter<UpdateScheduleSegmentMutation.ConflictingSegment> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateScheduleSegmentMutation.ConflictingSegment {
    // Stays null if the object has no __typename, and then the !! below throws.
    var __typename: String? = null
    // Ends as soon as selectName gives anything other than 0.
    loop@ while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The fragment reads the same object again from the start
    reader.rewind()
    val scheduleSegmentFragment = `ScheduleSegmentFragmentImpl_ResponseAdapter$ScheduleSegmentFragment`.fromJson(reader, customScalarAdapters)
    return UpdateScheduleSegmentMutation.ConflictingSegment(
        scheduleSegmentFragment = scheduleSegmentFragment
,
      __typename = __typename!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateScheduleSegmentMutation.ConflictingSegment
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name is written first: the fragment adds its fields to the same open object, after
    // __typename.
    `ScheduleSegmentFragmentImpl_ResponseAdapter$ScheduleSegmentFragment`.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)

  }
}
