/*
 * Converts the ScheduleManagementQuery response between JSON and model objects. The response is a
 * chain of nullable objects, Data → user → channel → schedule, where each adapter reads its single
 * field and hands the nested object to the next. Schedule ends the chain: it reads __typename,
 * rewinds and lets the ScheduleFragment adapter parse the same object. Channel wraps Schedule with
 * obj(true) so the schedule object is buffered and can be rewound, while Data and User use plain
 * obj() because User and Channel only read forward. Each toJson writes the field its fromJson
 * reads, using the same wrapper.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ScheduleManagementQuery
import tv.twitch.gql.fragment.ScheduleFragmentImpl_ResponseAdapter

object ScheduleManagementQuery_ResponseAdapter {
  object Channel : Adapter<ScheduleManagementQuery.Channel> {
    private val RESPONSE_NAMES = listOf(
      "schedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.Channel {
      var _schedule: ScheduleManagementQuery.Schedule? = null
      // The loop stops at the first selectName result other than 0, the index of "schedule". A
      // channel without that field gets a null schedule.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _schedule = ScheduleManagementQuery_ResponseAdapter.Schedule.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The value is passed by position, so it fills the first constructor parameter of Channel.
      return ScheduleManagementQuery.Channel(
        _schedule
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Channel) {
      writer.name("schedule")
      ScheduleManagementQuery_ResponseAdapter.Schedule.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  object Data : Adapter<ScheduleManagementQuery.Data> {
    private val RESPONSE_NAMES = listOf(
      "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.Data {
      var _user: ScheduleManagementQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unbuffered obj() is enough here because User.fromJson never rewinds.
          0 -> _user = ScheduleManagementQuery_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ScheduleManagementQuery.Data(
        _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Data) {
      writer.name("user")
      ScheduleManagementQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Schedule : Adapter<ScheduleManagementQuery.Schedule> {
    private val RESPONSE_NAMES = listOf(
      "__typename"
    )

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
      // The fragment adapter starts from the first field of the schedule object, so it may read
      // __typename again along with the rest.
      val _scheduleFragment = ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.fromJson(reader, customScalarAdapters)
      // _typename!! throws a NullPointerException when the schedule object lacked __typename, even
      // though the fragment was already read.
      return ScheduleManagementQuery.Schedule(
        __typename = _typename!!,
        scheduleFragment = _scheduleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.Schedule) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same schedule object after __typename, with no
      // field name of its own.
      ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.toJson(writer, customScalarAdapters, value.scheduleFragment)
    }
  }

  object User : Adapter<ScheduleManagementQuery.User> {
    private val RESPONSE_NAMES = listOf(
      "channel"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleManagementQuery.User {
      var _channel: ScheduleManagementQuery.Channel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same unbuffered, nullable wrapping as for user; a JSON null channel becomes a null
          // channel.
          0 -> _channel = ScheduleManagementQuery_ResponseAdapter.Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ScheduleManagementQuery.User(
        _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScheduleManagementQuery.User) {
      writer.name("channel")
      ScheduleManagementQuery_ResponseAdapter.Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }
}
