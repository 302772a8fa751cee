/*
 * Converts the ScheduleDetailQuery response between JSON and model objects. Data holds one
 * nullable scheduleSegment. ScheduleSegment reads __typename, then rewinds the same object so the
 * ScheduleSegmentWithOwnerFragment adapter can read the remaining fields. Data wraps
 * ScheduleSegment with obj(true), which buffers the segment object so that rewind can go back to
 * its start; the wrapper and the rewind must change together.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleDetailQuery
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter

object ScheduleDetailQuery_ResponseAdapter {
  object Data : Adapter<ScheduleDetailQuery.Data> {
    private val RESPONSE_NAMES = listOf(
      "scheduleSegment"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleDetailQuery.Data {
      var scheduleSegment: ScheduleDetailQuery.ScheduleSegment? = null
      // Each pass handles one field, and selectName gives 0 for "scheduleSegment". Any other
      // result ends the loop, so a response without the field yields a null scheduleSegment.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> scheduleSegment = ScheduleDetailQuery_ResponseAdapter.ScheduleSegment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ScheduleDetailQuery.Data(
        scheduleSegment = scheduleSegment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleDetailQuery.Data) {
      writer.name("scheduleSegment")
      // Uses the same buffered, nullable wrapper as fromJson, so a null segment is written as JSON
      // null.
      ScheduleDetailQuery_ResponseAdapter.ScheduleSegment.obj(true).nullable().toJson(writer, customScalarAdapters, value.scheduleSegment)
    }
  }

  object ScheduleSegment : Adapter<ScheduleDetailQuery.ScheduleSegment> {
    private val RESPONSE_NAMES = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleDetailQuery.ScheduleSegment {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Going back to the first field lets the fragment adapter see every field, including those
      // already passed while looking for __typename.
      reader.rewind()
      val scheduleSegmentWithOwnerFragment = ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.ScheduleSegmentWithOwnerFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws a NullPointerException when the segment object had no __typename,
      // after the fragment has already been parsed.
      return ScheduleDetailQuery.ScheduleSegment(
        __typename = __typename!!,
        scheduleSegmentWithOwnerFragment = scheduleSegmentWithOwnerFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleDetailQuery.ScheduleSegment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first because the fragment adds its own fields into the object already
      // opened for this segment.
      ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.ScheduleSegmentWithOwnerFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentWithOwnerFragment)
    }
  }
}
