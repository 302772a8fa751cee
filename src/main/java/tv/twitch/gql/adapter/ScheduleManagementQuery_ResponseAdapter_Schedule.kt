package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ScheduleManagementQuery
import tv.twitch.gql.fragment.`ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`

object `ScheduleManagementQuery_ResponseAdapter$Schedule` : Adapter<ScheduleManagementQuery.Schedule> {
  private val RESPONSE_NAMES = listOf(
    "__typename"
  )

  /**
   * Makes two passes over one object: first __typename, then the fragment fields. The buffered
   * obj(true) in the Channel adapter makes the rewind possible.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.Schedule {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment is read from the same object, so go back to its start
    reader.rewind()
    val _scheduleFragment = `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.fromJson(reader, customScalarAdapters)
    // Throws NullPointerException when the object had no "__typename".
    return ScheduleManagementQuery.Schedule(
      __typename = _typename!!,
      scheduleFragment = _scheduleFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Schedule) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields go into the same object right after __typename, with no key of their own.
    `ScheduleFragmentImpl_ResponseAdapter$ScheduleFragment`.toJson(writer, customScalarAdapters, value.scheduleFragment)
  }
}
